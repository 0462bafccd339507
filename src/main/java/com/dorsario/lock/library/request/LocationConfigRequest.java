/*
 * Builds command "62", which sets a device's install position (village, building, floor and house)
 * along with a phone value. genSendString appends the header fields, the phone and the four
 * location fields, each padded with '#' to 32 characters. genProtobufData sends the same four
 * fields in a TSLInstallPositionRequest. The padding getters overwrite the fields, so calling
 * genSendString first makes the protobuf carry the padded values: an empty field becomes 32 '#'
 * instead of "". The index lives in this class's own mIndex and must be set through setIndex
 * before either generator runs.
 */
package com.dorsario.lock.library.request;

import android.text.TextUtils;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class LocationConfigRequest extends Request {

    private final String mPhone;
    /**
     * This field shadows the base index through the getIndex/setIndex overrides. If it is never
     * set, genSendString writes "null" and genProtobufData throws at Integer.valueOf.
     */
    private String mIndex;

    private String buildingId;
    private String houseId;
    private String floorId;
    private String villageId;

    public LocationConfigRequest(String dstInfo, String phone, String villageId, String buildingId, String floorId, String houseId) {
        super(dstInfo, "62");
        mPhone = phone;
        this.villageId = villageId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.houseId = houseId;
    }

    public String getPhone() {
        return mPhone;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public String getIndex() {
        return mIndex;
    }

    @Override
    public void setIndex(String index) {
        this.mIndex = index;
    }

    /**
     * Each char below 128 becomes one byte, and every other char becomes a three-byte UTF-8
     * sequence, even those below 0x800. For example, char 0x4E2D gives E4 B8 AD. The buffer is
     * sized for the worst case of three bytes per char.
     */
    public static byte[] getUTF8BytesFromGBKString(String gbkStr) {
        int n = gbkStr.length();
        byte[] utfBytes = new byte[3 * n];
        int k = 0;
        for (int i = 0; i < n; i++) {
            int m = gbkStr.charAt(i);
            if (m < 128 && m >= 0) {
                utfBytes[k++] = (byte) m;
                continue;
            }
            utfBytes[k++] = (byte) (0xe0 | (m >> 12));
            utfBytes[k++] = (byte) (0x80 | ((m >> 6) & 0x3f));
            utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
        }
        // The buffer is trimmed to k bytes whenever an ASCII char made the output shorter. An
        // empty input gives a zero-length array, and an input with no ASCII chars is returned
        // untrimmed.
        if (k < utfBytes.length) {
            byte[] tmp = new byte[k];
            System.arraycopy(utfBytes, 0, tmp, 0, k);
            return tmp;
        }
        return utfBytes;
    }

    /*
    * Build string from GBK to UTF-8
    * */
    public String getUTF8StringFromGBKString(String gbkStr) {
        try {
            return new String(getUTF8BytesFromGBKString(gbkStr), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this catch exists only because the
            // checked exception has to be handled.
            throw new InternalError();
        }
    }

    /**
     * Null or empty becomes 32 '#'. Otherwise the value is padded with '#' by its default-charset
     * byte length, so "12" gains 30 '#'. A value whose bytes outnumber its chars ends up shorter
     * than 32 chars, and a value of 32 or more chars is left as it is. The result is written back
     * to villageId.
     */
    private String getVillageId() {
        try {
            if (TextUtils.isEmpty(villageId)) {
                villageId = "";
                for(int i=0;i<32;i++){
                    villageId += "#";
                }
            }
            byte[] buf = villageId.getBytes();
            if (villageId.length() < 32) {
                int minus = buf.length;
                for (int i = 0; i < 32 - minus; i++) {
                    villageId += "#";
                }
            }
            return villageId;
        } catch (Exception e) { }
        return villageId;
    }

    /**
     * This applies the same padding and write-back as getVillageId, to buildingId.
     */
    private String getBuildingId() {
        try {
            if (TextUtils.isEmpty(buildingId)) {
                buildingId = "";
                for(int i=0;i<32;i++){
                    buildingId += "#";
                }
            }
            byte[] buf = buildingId.getBytes();
            if (buildingId.length() < 32) {
                int minus = buf.length;
                for (int i = 0; i < 32 - minus; i++) {
                    buildingId += "#";
                }
            }
            return buildingId;
        } catch (Exception e) { }
        return buildingId;
    }

    /**
     * This applies the same padding and write-back as getVillageId, to floorId.
     */
    private String getFloorId() {
        try {
            if (TextUtils.isEmpty(floorId)) {
                floorId = "";
                for(int i=0;i<32;i++){
                    floorId += "#";
                }
            }
            byte[] buf = floorId.getBytes();
            if (floorId.length() < 32) {
                int minus = buf.length;
                for (int i = 0; i < 32 - minus; i++) {
                    floorId += "#";
                }
            }
            return floorId;
        } catch (Exception e) { }
        return floorId;
    }

    /**
     * This applies the same padding and write-back as getVillageId, to houseId.
     */
    private String getHouseId() {
        try {
            if (TextUtils.isEmpty(houseId)) {
                houseId = "";
                for(int i=0;i<32;i++){
                    houseId += "#";
                }
            }
            byte[] buf = houseId.getBytes();
            if (houseId.length() < 32) {
                int minus = buf.length;
                for (int i = 0; i < 32 - minus; i++) {
                    houseId += "#";
                }
            }
            return houseId;
        } catch (Exception e) { }
        return houseId;
    }

    @Override
    public byte[] genProtobufData(){
        // The fields are sent as currently stored, with null or empty mapped to "". After
        // genSendString they hold the '#'-padded forms.
        TSLDeviceSet.TSLInstallPositionRequest protoRequest = TSLDeviceSet.TSLInstallPositionRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setVillageId(TextUtils.isEmpty(villageId)?"":villageId)
                .setBuildingId(TextUtils.isEmpty(buildingId)?"":buildingId)
                .setFloorId(TextUtils.isEmpty(floorId)?"":floorId)
                .setHouseId(TextUtils.isEmpty(houseId)?"":houseId)
                .build();
        return protoRequest.toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(192);
        sb.append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret());
        sb.append(getTime());
        sb.append(getIndex());
        sb.append(getLowId());
        // The phone is appended without padding, so its length shifts every location field after
        // it.
        sb.append(getPhone());

        sb.append(getVillageId());
        sb.append(getBuildingId());
        sb.append(getFloorId());
        sb.append(getHouseId());
        return sb.toString();
    }
}
