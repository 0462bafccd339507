/*
 * Holds five strings describing a lock key: lock address, password, pair address, address index
 * and lock category. They are filled by the constructor and exposed both as public fields and
 * through matching getters. Nothing is validated, so any field may be null or empty as passed in.
 */
package com.dorsario.lock.library.domain;

/**
 * 锁的键值实体类
 */
public class TerminusCipherToKeyEntity {

    public String  mLockAddress;
    public String mPassword;

    public String mPairAddress;
    public String mAddressIndex;
    public String mLockCategroy;


    /**
     * The parameters map one to one onto the fields in the order given, and none of them is
     * checked.
     */
    public TerminusCipherToKeyEntity(String lockAddress, String password, String pairAddress, String addressIndex, String lockCategroy) {
        mLockAddress = lockAddress;
        mPassword = password;

        mPairAddress = pairAddress;
        mAddressIndex = addressIndex;
        mLockCategroy = lockCategroy;
    }



    public String getmAddressIndex() {
        return mAddressIndex;
    }

    public String getmLockAddress() {
        return mLockAddress;
    }

    public String getmLockCategroy() {
        return mLockCategroy;
    }

    public String getmPairAddress() {
        return mPairAddress;
    }

    public String getmPassword() {
        return mPassword;
    }

    /**
     * Prints all five fields, each wrapped in single quotes, in the same order as the constructor
     * parameters.
     */
    @Override
    public String toString() {
        return "TerminusCipherToKeyEntity{" +
                "mLockAddress='" + mLockAddress + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mPairAddress='" + mPairAddress + '\'' +
                ", mAddressIndex='" + mAddressIndex + '\'' +
                ", mLockCategroy='" + mLockCategroy + '\'' +
                '}';
    }
}
