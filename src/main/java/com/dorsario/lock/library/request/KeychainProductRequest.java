/*
 * Builds command "05", which carries a target address. The constructor takes a 64-character
 * product id and decodes it with Utils.resolveRemoteCipher. The decoded lock address becomes the
 * target, and the decoded address index, pair address and password replace the request's index,
 * UUID and secret. Any other string is used directly as the target address. genSendString writes
 * the address after the header fields, and getBody adds the terminator and returns the bytes.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.domain.TerminusCipherToKeyEntity;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Utils;

import java.util.Date;

public class KeychainProductRequest extends Request {
    private String targetAddress;

    public KeychainProductRequest(String posId, String productId) {
        super(posId, "05");
        // Only a length of exactly 64 selects the decode path. Anything else, including null, is
        // stored as is, and a null target later throws at replace in genSendString.
        if(productId!=null && productId.length()==64){
            TerminusCipherToKeyEntity cipherToKeyEntity = Utils.resolveRemoteCipher(productId);
            if (TslBluetoothManager.DEBUG_LOG())
                LogUtils.i("BluetoothGatt","cipherToKeyEntity: " + cipherToKeyEntity.toString());
            this.targetAddress = cipherToKeyEntity.getmLockAddress();
            setIndex(cipherToKeyEntity.getmAddressIndex());
            setUUID(cipherToKeyEntity.getmPairAddress());
            setSecret(cipherToKeyEntity.getmPassword());
        }else {
            this.targetAddress = productId;
        }
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret());
        sb.append(getTime());
        sb.append(getIndex());
        sb.append(getLowId());
        // Colons are removed, so "AA:BB:CC:DD:EE:FF" is sent as "AABBCCDDEEFF". The address is
        // followed by a fixed "####".
        sb.append(targetAddress.replace(":", ""));
        sb.append("####");
        return sb.toString();
    }



    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public byte[] getBody() {
        StringBuilder sb = new StringBuilder(512);
        sb.append(genSendString());
        // frame terminator
        sb.append((char) 11);
        sb.append((char) 124);
        sb.append((char) 125);
        sb.append((char) 126);

        String origin = sb.toString();
        if(TslBluetoothManager.DEBUG_LOG())
            LogUtils.i("BluetoothGatt","sendData after encode: " + origin);
        return origin.getBytes();
    }

    @Override
    public String getTargetAddress() {
        return targetAddress;
    }
}
