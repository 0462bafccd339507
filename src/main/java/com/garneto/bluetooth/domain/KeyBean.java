/*
 * Holds one door-lock key record and passes it between Android components as a Parcel; it also
 * declares Java serialization. writeToParcel and the Parcel constructor write and read the fields
 * in one fixed order, so the two must change together. The derived checks read only fields:
 * remote, dual-mode and Bluetooth support come from functionBits and sourceType, validity from
 * runningStatus, and the open-door cipher from chipId and lockType through the lock library.
 * Equality and hashing use id alone.
 */
package com.garneto.bluetooth.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorsario.lock.library.util.Utils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 门锁钥匙信息
 */

public class KeyBean implements Parcelable, Serializable {
    public String id;          //钥匙Id
    public int sourceType;     //门锁来源
    public int deviceType;     //设备类型   9 是门闸类型
    /**
     * Field initializers run in every constructor, so -1 stays in lockType, userType, authType and
     * the four time fields unless a constructor or caller sets them. KeyCategory.from sends a
     * lockType of -1 to OTHER.
     */
    public int lockType = -1;      //锁类型
    public int userType = -1;      //用户类型
    public int authType = -1;      //授权类型
    public String projectId;   //项目ID
    public String projectName; //项目名称
    public int groupId;        //分组ID
    public String groupName;   //分组名称
    public String userId;      //用户ID
    public String phone;       //用户绑定的手机号码
    public String deviceId;    //设备ID
    public String deviceCode;  //设备编码
    public String deviceName;  //设备名称
    public String uuid;
    public String mac;         //设备Mac
    public double longitude;   //设备经度
    public double latitude;    //设备纬度
    public int functionBits;   //功能集合    0x0004 支持远程，0x2000 支持双模
    public String runningStatus;//门锁状态，一般有可能是ing(正常)
    public String chipId;      //门锁芯片 KeyCipher
    public String password;    //密码
    public int isShareable = 0;//是否可分享  1： 可分享
    public int isAdmin = 0;    //是否管理员
    public long startTime = -1;    //有效开始时间
    public long endTime = -1;      //有效结束时间
    public long updateTime = -1;
    public long createTime = -1;
    public int isDel = 0;         //钥匙是否被删除   1：删除
    public int sort;           //钥匙排序
    public boolean isHome = false;
    /**
     * Parceled as a typed list of DeviceGroup, so a null list is written as null and read back as
     * null. toString does not print it.
     */
    public List<DeviceGroup> deviceGroupList;

    /**
     * 始终返回 false
     */
    public boolean compare(KeyBean keyBean) {
        this.id.equals(keyBean.id);
        return false;
    }

    public static final int KeySourceTypeBeiJinOffice = 1;// "beijin office"
    public static final int KeySourceTypeBeiJinCommunity = 2;// "beijin community"
    /**
     * LocalKey is 1 + 2 = 3 and Union is 10 + 20 = 30. WraperKey.getPrimaryKey identifies Union
     * and ShangHaiOffice keys by mac plus password.
     */
    public static final int KeySourceTypeLocalKey = KeySourceTypeBeiJinOffice + KeySourceTypeBeiJinCommunity;// "local key"
    public static final int KeySourceTypeShangHaiOffice = 10; //"shanghai office"
    public static final int KeySourceTypeShangHaiCommunity = 20; //"shanghai community"
    public static final int KeySourceTypeUnion = KeySourceTypeShangHaiOffice + KeySourceTypeShangHaiCommunity; //"union"

    public static final int KeyUserTypeResident = 1;//"居民"
    public static final int KeyUserTypeEmployeeOrVisitor = 2;//"员工或访客"
    public static final int KeyUserTypeVisitor = 3;//"访客"

    public static final Parcelable.Creator<KeyBean> CREATOR = new Parcelable.Creator<KeyBean>() {
        @Override
        public KeyBean createFromParcel(Parcel source) {
            return new KeyBean(source);
        }

        @Override
        public KeyBean[] newArray(int size) {
            return new KeyBean[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A mismatch shifts every
     * later read onto the wrong field. isHome comes back from a byte, where nonzero means true.
     */
    public KeyBean(Parcel in) {
        this.id = in.readString();
        this.sourceType = in.readInt();
        this.deviceType = in.readInt();
        this.lockType = in.readInt();
        this.userType = in.readInt();
        this.authType = in.readInt();
        this.projectId = in.readString();
        this.projectName = in.readString();
        this.groupId = in.readInt();
        this.groupName = in.readString();
        this.userId = in.readString();
        this.phone = in.readString();
        this.deviceId = in.readString();
        this.deviceCode = in.readString();
        this.deviceName = in.readString();
        this.uuid = in.readString();
        this.mac = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.functionBits = in.readInt();
        this.runningStatus = in.readString();
        this.chipId = in.readString();
        this.password = in.readString();
        this.isShareable = in.readInt();
        this.isAdmin = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.updateTime = in.readLong();
        this.createTime = in.readLong();
        this.isDel = in.readInt();
        this.sort = in.readInt();
        this.isHome = in.readByte() != 0;
        this.deviceGroupList = in.createTypedArrayList(DeviceGroup.CREATOR);
    }

    /**
     * A null or empty mac is returned unchanged. Otherwise every colon is removed, e.g. "AA:BB:CC"
     * becomes "AABBCC".
     */
    public String getNoColonMac() {
        return TextUtils.isEmpty(mac) ? mac : mac.replaceAll(":", "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format the Parcel constructor reads back, so a new field must
        // go in at the same position in both.
        dest.writeString(this.id);
        dest.writeInt(this.sourceType);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.lockType);
        dest.writeInt(this.userType);
        dest.writeInt(this.authType);
        dest.writeString(this.projectId);
        dest.writeString(this.projectName);
        dest.writeInt(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.userId);
        dest.writeString(this.phone);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceCode);
        dest.writeString(this.deviceName);
        dest.writeString(this.uuid);
        dest.writeString(this.mac);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.functionBits);
        dest.writeString(this.runningStatus);
        dest.writeString(this.chipId);
        dest.writeString(this.password);
        dest.writeInt(this.isShareable);
        dest.writeInt(this.isAdmin);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.createTime);
        dest.writeInt(this.isDel);
        dest.writeInt(this.sort);
        dest.writeByte(this.isHome ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.deviceGroupList);
    }

    public KeyBean() {
    }

    /**
     * A family key as the key bag lists it, for talking to its lock: authId is the chip id, isFamily
     * the delete flag, lockCategory the lock type. The version, battery and trailing values are
     * not kept.
     */
    public KeyBean(String password, String mac, boolean isAdmin, Integer isFamily, String authId,
                   Integer lockCategory, byte[] lockVersion, Integer batteryLife,
                   String s1, String s2, String s3, String s4, boolean flag) {
        this.password = password;
        this.mac = mac;
        // The boolean admin flag becomes 1 or 0. A null isFamily gives isDel 0, and a null
        // lockCategory leaves lockType at -1, the same values as the field defaults.
        this.isAdmin = isAdmin ? 1 : 0;
        this.isDel = isFamily == null ? 0 : isFamily;
        this.chipId = authId;
        this.lockType = lockCategory == null ? -1 : lockCategory;
    }

    public String getOpenDoorCipher() {
        // WraperKey.getPrimaryKey uses this result as the key's identity and catches any exception
        // thrown here.
        return Utils.decodeCipher(this.chipId, lockType);
    }

    public boolean difference(Object o, boolean isRawDevice) {
        // Casting means a non-KeyBean argument throws ClassCastException. A null argument reaches
        // the typed overload and fails when it reads key.id.
        return difference((KeyBean) o, isRawDevice);
    }

    /**
     * 根据 id 判断是否为不同的钥匙
     */
    public boolean difference(KeyBean key, boolean isRawDevice) {
        // Compares by id only. The argument's id must be non-null or equals throws
        // NullPointerException, while a null id on this side just counts as different.
        return !key.id.equals(this.id);
    }

    public boolean isValid() {
        // Only the exact, case-sensitive status "ing" counts as valid, and null gives false.
        return "ing".equals(runningStatus);
    }

    public boolean isSupportRemote() {
        // A bit test, e.g. functionBits 0x2004 has both the remote bit 0x0004 and the dual-mode
        // bit 0x2000 set.
        return (functionBits & 0x0004) != 0;
    }

    public boolean isSupportShuangMo() {
        return (functionBits & 0x2000) != 0;
    }

    public boolean isGate() {
        // Checks lockType for 95 or 9, whereas isGateType checks deviceType. KeyCategory.from maps
        // the same two lockType values to GATE.
        return lockType == 95 || lockType == 9;
    }

    public boolean isGateType() {
        return deviceType == 9;
    }

    /**
     * Example: sourceType 1 with functionBits 0x0004 has remote true and dual mode false, so the
     * result is false. With 0x2004, or with sourceType 2, it is true, and with no bits set it is
     * also true.
     */
    public boolean isSupportBluetooth() {
        //北京社区钥匙支持蓝牙；支持远程但不支持双模的设备不支持蓝牙
        return sourceType == KeySourceTypeBeiJinCommunity || !(isSupportRemote() && !isSupportShuangMo());
    }

    @Override
    public String toString() {
        // Leaves out deviceCode, uuid, runningStatus and deviceGroupList, and labels isHome as
        // isHomeKey.
        return "KeyBean{" +
                "id='" + id + '\'' +
                ", sourceType=" + sourceType +
                ", deviceType=" + deviceType +
                ", lockType=" + lockType +
                ", userType=" + userType +
                ", authType=" + authType +
                ", projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", mac='" + mac + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", functionBits=" + functionBits +
                ", chipId='" + chipId + '\'' +
                ", password='" + password + '\'' +
                ", isShareable=" + isShareable +
                ", isAdmin=" + isAdmin +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                ", isDel=" + isDel +
                ", sort=" + sort +
                ", isHomeKey=" + isHome +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyBean keyBean = (KeyBean) o;
        // Identity is id alone, matching hashCode. Two beans with null ids are equal, and hashCode
        // gives them 0.
        return Objects.equals(id, keyBean.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
