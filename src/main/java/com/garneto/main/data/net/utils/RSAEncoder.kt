/*
 * Encrypts a string with an embedded RSA public key and returns the ciphertext as Base64 on a
 * single line. Each encode call rebuilds the key and the cipher, so calls share no mutable state.
 */
package com.garneto.main.data.net.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlin.jvm.JvmStatic

class RSAEncoder {
    companion object {
        private const val ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding"
        private const val algorithm = "RSA"
        private const val pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHLos/f0h2mf8K/aA3CTRQtXD+sYhiIQIMdKTZiP2XWsN+713/Qrt8wBr9K7dHRcajX0KXsO+L7U2mgK3aXp8TCBvt19qq8qCJLE7edGJhPC9jW2ZVxEw5e0L4GYqwq/sC0l/pOVk7zNMAnu0Afmvr08X17WKCfA/Uz+RfvrbW/wIDAQAB"

        @JvmStatic
        fun encode(source: String?): String {
            // The key constant is Base64 text of an X.509-encoded public key, decoded before
            // KeyFactory parses it.
            val publicKey = KeyFactory.getInstance(algorithm).generatePublic(
                X509EncodedKeySpec(Base64.decode(pubKey.toByteArray(), Base64.NO_WRAP))
            )
            val cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // NO_WRAP keeps the Base64 output free of line breaks.
            return Base64.encodeToString(cipher.doFinal(source?.toByteArray()), Base64.NO_WRAP)
        }
    }
}
