/*
 * Builds one lock-operation log record and stamps its outcome, so it can be written to a Parcel or
 * serialized through its Gson names. The Context-and-Connection constructor copies the lock's
 * identity, operation type, start time, Bluetooth kind, channel, user, location and signal
 * strength. The caller then calls setResult when the operation ends to set the timestamps and
 * result code. The two transient fields are left out of both Gson output and the parcel, so the
 * elapsed time has to be computed before the record is parcelled.
 */
package com.dorsario.lock.library.domain;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dorsario.lock.library.Connection;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.TSLPreference;
import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.db.TerminusKeysDB;
import com.dorsario.lock.library.request.OpenRemoteDoorRequest;
import com.dorsario.lock.library.response.OpenLockResponse;
import com.dorsario.lock.library.response.OpenRemoteDoorResponse;
import com.dorsario.lock.library.scan.BluetoothScanManager;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Utils;

import java.util.TimeZone;

public class KeyLogBean implements Parcelable{
	/**
	 * Result codes stored in result. Apart from -1 they fall in three bands, 2001 to 2003, 3001 to
	 * 3009 and 4001 to 4009, and the 3xxx constants are not declared in numeric order.
	 */
	public static final int RESULT_CANCELED = -1;

	public static final int RESULT_CONNECT_SUCCESS = 2001;
	public static final int RESULT_OPERATION_SUCCESS = 2002;
	public static final int RESULT_OPEN_SUCCESS = 2003;
	public static final int RESULT_CONNECT_FAIL = 3001;
	public static final int RESULT_RECEIVE_ERROR = 3003;
	public static final int RESULT_COMMUNICATON_ID_FAIL = 3002;
	public static final int RESULT_DATA_ERROR_FAILS = 4001;
	public static final int RESULT_DATA_ERROR_FAILA = 4002;
	public static final int RESULT_DATA_ERROR_FAILM = 4003;
	public static final int RESULT_DATA_ERROR_FAILD = 4004;
	public static final int RESULT_DATA_ERROR_FAILF = 4005;
	public static final int RESULT_KEY_ERROR_VALIDATE = 4006;
	public static final int RESULT_KEY_ERROR_OVERDUE = 4007;
	public static final int RESULT_KEY_ERROR_COLLECT = 4008;
	public static final int RESULT_ERROR_SET_MODEL = 4009;
	public static final int RESULT_ERROR_NO_BLUE_TOOTH = 3005;
	public static final int RESULT_ERROR_IS_NOT_BLE_DEVICE = 3006;
	public static final int RESULT_ERROR_BLUETOOTH_DISABLED = 3007;
	public static final int RESULT_SEND_DATA_ERROR = 3008;
	public static final int RESULT_READ_DATA_ERROR = 3009;
	public static final int RESULT_DATA_ERROR_MAC = 3004;

	/**
	 * Operation-type strings that getOperationType writes into optionType. A request id it does
	 * not recognise lands in the same field unchanged.
	 */
	public static final String OPTION_OPEN_DOOR = "0";
	public static final String OPTION_RESET = "90";
	public static final String OPTION_PAIR = "10";
	public static final String OPTION_UPDATE_PAIR_PWD = "11";
	public static final String OPTION_GET_USER = "20";
	public static final String OPTION_OPEN_RECORD = "21";

	@SerializedName("LockCode")
	public String lockCode;
	@SerializedName("LockType")
	public int lockType;
	/**
	 * 操作结果码
	 */
	@SerializedName("Result")
	public int result;
	/**
	 * 是否用户管理员操作 1-是
	 */
	@SerializedName("IsAdmin")
	public int isAdmin = 0;
	/**
	 * 远程和本地蓝牙开锁
	 */
	@SerializedName("IsRemote")
	public int isRemote = 0;
	/**
	 * 开锁用的的时间
	 */
	@SerializedName("SpendTime")
	public long spendTime;
	/**
	 * Bluetooth protocol, SPP or BLE.
	 */
	@SerializedName("BlueToothProtocol")
	public String bluetoothProtocol = "SPP";
	/**
	 * Bluetooth chip, 3.0 or 4.0.
	 */
	@SerializedName("BlueToothChip")
	public String blueToothChip = "3.0";
	/**
	 * The SDK communication protocol between the phone and the lock is via
	 * bluetooth.
	 */
	@SerializedName("Protocol")
	public String protocol = "bluetooth";
	/**
	 * Bluetooth strength.
	 */
	@SerializedName("BlueToothIntensity")
	public int bluetoothintensity;
	/**
	 * Product key from the application meta-data, or "tsl_official" when
	 * none is set.
	 */
	@SerializedName("ChannelId")
	public String channelId;
	/**
	 * User mobile phone number.
	 */
	@SerializedName("MobileNo")
	public String mobileNo;
	/**
	 * User Id.
	 */
	@SerializedName("UserId")
	public String userId;
	/**
	 * Latitude coordinates.
	 */
	@SerializedName("Latitude")
	public String latitude;
	/**
	 * Longitude coordinates.
	 */
	@SerializedName("Longitude")
	public String longitude;
	/**
	 * MAC address.
	 */
	@SerializedName("LockMAC")
	public String lockMac;
	/**
	 * Operation type, derived from the request id.
	  */
	@SerializedName("OperationType")
	public String optionType;

	@SerializedName("CreateTime")
	public long createTime;

	@SerializedName("IsOneButton")
	public int isOneButton = 0;

	/**
	 * Epoch milliseconds when the operation began, taken from the request. It is transient, so
	 * Gson output and the parcel both leave it out.
	 */
	public transient long startOpenTime = 0;

	/**
	 * UTC offset in seconds, truncated to whole minutes by integer division. For UTC+8, 28800000
	 * ms / 60000 = 480 minutes, times 60 = 28800. getRawOffset ignores daylight saving.
	 */
	@SerializedName("TimeZone")
	public long timeZone = TimeZone.getDefault().getRawOffset() / (60 * 1000) * 60;

	/**
	 * Never written to the parcel, so a copy read back from a Parcel has 0 here.
	 */
	public transient int recordId;

	/**
	 * Maps the request's id code to an operation-type string. For example, "08" or "09" gives "10"
	 * and "22" gives "11". Any other id, including null, is returned as it is.
	 */
	private String getOperationType(Request request) {
		String requestId = request.getRequestId();
		if ("08".equalsIgnoreCase(requestId) || "09".equalsIgnoreCase(requestId))
			return OPTION_PAIR;
		else if ("05".equalsIgnoreCase(requestId))
			return OPTION_OPEN_DOOR;
		else if ("01".equalsIgnoreCase(requestId) || "22".equalsIgnoreCase(requestId))
			return OPTION_UPDATE_PAIR_PWD;
		else if ("03".equalsIgnoreCase(requestId))
			return OPTION_OPEN_RECORD;
		else if ("17".equalsIgnoreCase(requestId))
			return OPTION_GET_USER;
		else if ("89".equalsIgnoreCase(requestId))
			return OPTION_RESET;
		else
			return requestId;
	}

	public KeyLogBean setIsOneButtonOpen(boolean isOneButton) {
		this.isOneButton = isOneButton ? 1 : 0;
		return this;
	}

	/**
	 * Reads the clock once. spendTime becomes the milliseconds elapsed since startOpenTime, and
	 * createTime becomes the same instant in whole seconds. Example: a start of 10000 and a clock
	 * of 13500 give spendTime 3500 and createTime 13. If startOpenTime is still 0, spendTime
	 * becomes the full epoch milliseconds.
	 */
	public KeyLogBean setResult(int result) {
		this.createTime = this.spendTime = System.currentTimeMillis();
		this.spendTime = this.spendTime - this.startOpenTime;
		this.createTime = this.createTime / 1000;
		this.result = getResultCode(result);
		return this;
	}

	/**
	 * Every case assigns the constant it just matched and there is no default, so any input,
	 * listed or not, is returned unchanged. For example, 3001 returns 3001.
	 */
	private int getResultCode(int result) {
		switch (result) {
			case KeyLogBean.RESULT_DATA_ERROR_FAILS:
				result = KeyLogBean.RESULT_DATA_ERROR_FAILS;
				break;
			case KeyLogBean.RESULT_DATA_ERROR_FAILA:
				result = KeyLogBean.RESULT_DATA_ERROR_FAILA;
				break;
			case KeyLogBean.RESULT_DATA_ERROR_FAILM:
				result = KeyLogBean.RESULT_DATA_ERROR_FAILM;
				break;
			case KeyLogBean.RESULT_DATA_ERROR_FAILD:
				result = KeyLogBean.RESULT_DATA_ERROR_FAILD;
				break;
			case KeyLogBean.RESULT_DATA_ERROR_FAILF:
				result = KeyLogBean.RESULT_DATA_ERROR_FAILF;
				break;
			case KeyLogBean.RESULT_ERROR_SET_MODEL:
				result = KeyLogBean.RESULT_ERROR_SET_MODEL;
				break;
			case KeyLogBean.RESULT_READ_DATA_ERROR:
				result = KeyLogBean.RESULT_READ_DATA_ERROR;
		}
		return result;
	}

	public KeyLogBean() {}

	/**
	 * The connection must have a request. For a remote request its response must be an
	 * OpenRemoteDoorResponse, or the cast throws.
	 */
	public KeyLogBean(Context context, Connection connection) {
		Request request = connection.getRequest();
		lockMac = request.getLockMacAddress();
		// Remote branch: identity and type come from the request and the server response rather
		// than the local key store, and isAdmin is forced to 0.
		if (request instanceof OpenRemoteDoorRequest) {
			isRemote = 1;
			final OpenRemoteDoorResponse response = (OpenRemoteDoorResponse) connection.getResponse();
			lockCode = response.getChipId();
			try {
				// The request's category is a string. When it is null or not a number, parseInt
				// throws and the response's numeric category is used instead.
				lockType = Integer.parseInt(((OpenRemoteDoorRequest) request).getLockCategory());
			} catch (NumberFormatException e) {
				lockType = response.getLockCategory();
				e.printStackTrace();
			}
			isAdmin = 0;
			String chipId = response.getChipId();
			// Uses the chip id when it is non-empty, otherwise the response's lock MAC.
			if (TextUtils.isEmpty(chipId)) {
				lockCode = response.getLockMacAddress();
			} else {
				lockCode = chipId;
			}
		} else {
			isRemote = 0;
			// Local branch: looks up the stored key by lockMac before its colons are stripped at
			// the end. If nothing is found, lockCode stays null, lockType and isAdmin stay 0, and
			// only a debug warning is logged.
			final OpenLockResponse lockResponse = TerminusKeysDB.getInstance(context).getKeyBean(lockMac);
			if (lockResponse != null) {
				lockCode = lockResponse.getChipId();
				lockType = lockResponse.getLockCategory();
				isAdmin = lockResponse.getManager() ? 1 : 0;
			} else {
				if (TslBluetoothManager.DEBUG_LOG()) LogUtils.w("LockLogReportAdapter", "query local key database fail mac is: " + lockMac);
			}
		}
		optionType = getOperationType(request);

		startOpenTime = request.getOptionStartTime();

		// A single BLE check sets both fields, so here they pair as 4.0 with BLE or 3.0 with SPP.
		boolean isBle = Utils.isBLEDevice(context, lockMac);
		blueToothChip = isBle? "4.0" : "3.0";
		bluetoothProtocol = isBle ? "BLE" : "SPP";

		ApplicationInfo appInfo = null;
		try {
			// If the package is not found, only the trace is printed and appInfo stays null.
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A null appInfo, a null meta-data bundle or an empty product key all lead to the default
		// channel id.
		String productKey = (appInfo != null && appInfo.metaData != null)
				? appInfo.metaData.getString("TERMINUS_PRODCUTKEY") : null;
		if (TextUtils.isEmpty(productKey)) {
			channelId = "tsl_official";
		} else {
			channelId = productKey;
		}
		mobileNo = TSLPreference.getPhone(context);
		userId = TSLPreference.getUserId(context);
		latitude = TSLPreference.getLatitude(context);
		longitude = TSLPreference.getLongitude(context);
		// The signal strength is looked up by the unmodified MAC.
		bluetoothintensity = BluetoothScanManager.getInstance(context).getRssi(lockMac);
		// Colons are removed last, after the key lookup, the BLE check and the RSSI lookup have
		// used the original MAC. Doing this earlier would change the key those calls receive.
		lockMac = lockMac.replace(":", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.lockCode);
		parcel.writeInt(this.lockType);
		parcel.writeInt(this.result);
		parcel.writeInt(this.isAdmin);
		parcel.writeInt(this.isRemote);
		parcel.writeLong(this.spendTime);
		parcel.writeLong(this.timeZone);
		parcel.writeString(this.bluetoothProtocol);
		parcel.writeString(this.blueToothChip);
		parcel.writeString(this.channelId);
		parcel.writeString(this.protocol);
		parcel.writeLong(this.createTime);
		parcel.writeString(this.optionType);
		parcel.writeInt(this.isOneButton);
		parcel.writeString(this.longitude);
		parcel.writeString(this.latitude);
		parcel.writeString(this.lockMac);
		parcel.writeString(this.mobileNo);
		parcel.writeString(this.userId);
		parcel.writeInt(this.bluetoothintensity);
	}

     /**
      * Reads in the same order as writeToParcel. The transient fields are not restored and stay 0.
      */
     public KeyLogBean(Parcel in) {
        this.lockCode = in.readString();
        this.lockType = in.readInt();
	    this.result = in.readInt();
	    this.isAdmin = in.readInt();
	    this.isRemote = in.readInt();
	    this.spendTime = in.readLong();
	    this.timeZone = in.readLong();
	    this.bluetoothProtocol = in.readString();
	    this.blueToothChip = in.readString();
	    this.channelId = in.readString();
	    this.protocol = in.readString();
	    this.createTime = in.readLong();
	    this.optionType = in.readString();
	    this.isOneButton = in.readInt();
	    this.longitude = in.readString();
	    this.latitude = in.readString();
	    this.lockMac = in.readString();
	    this.mobileNo = in.readString();
	    this.userId = in.readString();
	    this.bluetoothintensity = in.readInt();
    }

    public static final Creator<KeyLogBean> CREATOR
            = new Creator<KeyLogBean>() {
        public KeyLogBean createFromParcel(Parcel in) {
            return new KeyLogBean(in);
        }

        public KeyLogBean[] newArray(int size) {
            return new KeyLogBean[size];
        }
    };
}
