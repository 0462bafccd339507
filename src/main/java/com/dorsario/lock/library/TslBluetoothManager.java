/*
 * Most public operations send a command to a lock's BLE module through a process-wide singleton
 * manager. Each such method builds a request and a matching response object for the lock's MAC
 * address and hands both, with the caller's CallBack, to commonConnect. commonConnect reuses a
 * live Connection for that MAC, copying its last protocol flag onto both objects, or else creates
 * and starts a new Connection; results arrive later through the CallBack. Stored key records are
 * read, renamed and removed through TerminusKeysDB, and cancel and deleteKeyByAddress stop any
 * live connection for a MAC. init sets static flags for the whole process, and getInstance
 * supplies the shared manager.
 */
package com.dorsario.lock.library;

import android.content.Context;
import android.text.TextUtils;

import com.dorsario.lock.library.db.TerminusKeysDB;
import com.dorsario.lock.library.request.ACNetworkingRequest;
import com.dorsario.lock.library.request.AddFingerPrintRequest;
import com.dorsario.lock.library.request.AddUserRequest;
import com.dorsario.lock.library.request.BTModuleResetRequest;
import com.dorsario.lock.library.request.BusinessCardPrintingRequest;
import com.dorsario.lock.library.request.ClearFingerPrintRequest;
import com.dorsario.lock.library.request.ClearNFCUserRequest;
import com.dorsario.lock.library.request.ConcentratorDeleteLockRequest;
import com.dorsario.lock.library.request.ConcentratorOpenLockRequest;
import com.dorsario.lock.library.request.ConfigNfcAccessControlRequest;
import com.dorsario.lock.library.request.DeleteAllPairedUserRequest;
import com.dorsario.lock.library.request.DeleteFingerPrintRequest;
import com.dorsario.lock.library.request.DeleteNFCUserRequest;
import com.dorsario.lock.library.request.DeletePairedUserRequest;
import com.dorsario.lock.library.request.DeleteUserRequest;
import com.dorsario.lock.library.request.DhcpConfigRequest;
import com.dorsario.lock.library.request.DisablePairedUserRequest;
import com.dorsario.lock.library.request.ElevatorConfigRequest;
import com.dorsario.lock.library.request.EnablePairedUserRequest;
import com.dorsario.lock.library.request.FactoryResetRequest;
import com.dorsario.lock.library.request.GarateStatusRequest;
import com.dorsario.lock.library.request.GetAllNFCUsersRequest;
import com.dorsario.lock.library.request.GetConcentratorDevicesRequest;
import com.dorsario.lock.library.request.GetDeviceInfoRequest;
import com.dorsario.lock.library.request.GetFingerPrintsRequest;
import com.dorsario.lock.library.request.GetFuKaiConfigRequest;
import com.dorsario.lock.library.request.GetTKSwitchStatusRequest;
import com.dorsario.lock.library.request.GetUserListRequest;
import com.dorsario.lock.library.request.InitElevatorNfcConfigRequest;
import com.dorsario.lock.library.request.InitNfcACConfigurationRequest;
import com.dorsario.lock.library.request.KeychainClearRequest;
import com.dorsario.lock.library.request.KeychainProductRequest;
import com.dorsario.lock.library.request.LocationConfigRequest;
import com.dorsario.lock.library.request.ModifyOpenDoorPasswordRequest;
import com.dorsario.lock.library.request.ModifyPasswordRequest;
import com.dorsario.lock.library.request.ModifyUserRequest;
import com.dorsario.lock.library.request.MqttProdcutKeyConfigRequest;
import com.dorsario.lock.library.request.MqttRsaConfigRequest;
import com.dorsario.lock.library.request.NormallyOpenRequest;
import com.dorsario.lock.library.request.NormallyOpenStatusRequest;
import com.dorsario.lock.library.request.OpenDoorLogsRequest;
import com.dorsario.lock.library.request.OpenDoorLogsRequestNew;
import com.dorsario.lock.library.request.OpenDoorRequest;
import com.dorsario.lock.library.request.OpenRemoteDoorRequest;
import com.dorsario.lock.library.request.OperateDoorLogsRequestNew;
import com.dorsario.lock.library.request.PairLockRequest;
import com.dorsario.lock.library.request.PairedUsersRequest;
import com.dorsario.lock.library.request.PerfectInformationRequest;
import com.dorsario.lock.library.request.PreConnectRequest;
import com.dorsario.lock.library.request.ReadNfcACConfigurationRequest;
import com.dorsario.lock.library.request.ReadWifiConfigurationRequest;
import com.dorsario.lock.library.request.RemoteGarateStatusRequest;
import com.dorsario.lock.library.request.ServerConfigRequest;
import com.dorsario.lock.library.request.SetTKSwitchStatusRequest;
import com.dorsario.lock.library.request.SettingFuKaiCardMakingIdRequest;
import com.dorsario.lock.library.request.TSLProductSetRequest;
import com.dorsario.lock.library.request.WeChatAddressRequest;
import com.dorsario.lock.library.request.WifiConfigurationRequest;
import com.dorsario.lock.library.response.ACNetworkingResponse;
import com.dorsario.lock.library.response.AddFingerPrintResponse;
import com.dorsario.lock.library.response.AddUserResponse;
import com.dorsario.lock.library.response.BTModuleResetResponse;
import com.dorsario.lock.library.response.BusinessCardPrintingResponse;
import com.dorsario.lock.library.response.ClearFingerPrintResponse;
import com.dorsario.lock.library.response.ClearNFCUserResponse;
import com.dorsario.lock.library.response.ConfigNfcAccessControlResponse;
import com.dorsario.lock.library.response.DeleteAllPairedUserResponse;
import com.dorsario.lock.library.response.DeleteFingerPrintResponse;
import com.dorsario.lock.library.response.DeleteNFCUserResponse;
import com.dorsario.lock.library.response.DeletePairedUserResponse;
import com.dorsario.lock.library.response.DeleteUserResponse;
import com.dorsario.lock.library.response.DhcpConfigResponse;
import com.dorsario.lock.library.response.DisablePairedUserResponse;
import com.dorsario.lock.library.response.ElevatorConfigResponse;
import com.dorsario.lock.library.response.EnablePairedUserResponse;
import com.dorsario.lock.library.response.FactoryResetResponse;
import com.dorsario.lock.library.response.GarateStatusResponse;
import com.dorsario.lock.library.response.GetAllNFCUsersResponse;
import com.dorsario.lock.library.response.GetConcentratorDevicesResponse;
import com.dorsario.lock.library.response.GetFingerPrintResponse;
import com.dorsario.lock.library.response.GetFuKaiConfigResponse;
import com.dorsario.lock.library.response.GetTKSwitchStatusResponse;
import com.dorsario.lock.library.response.GetUserListResponse;
import com.dorsario.lock.library.response.InitElevatorNfcConfigResponse;
import com.dorsario.lock.library.response.InitNfcACConfigurationResponse;
import com.dorsario.lock.library.response.KeychainClearResponse;
import com.dorsario.lock.library.response.KeychainProductResponse;
import com.dorsario.lock.library.response.LocationConfigResponse;
import com.dorsario.lock.library.response.ModifyOpenDoorPasswordResponse;
import com.dorsario.lock.library.response.ModifyPasswordResponse;
import com.dorsario.lock.library.response.ModifyUserResponse;
import com.dorsario.lock.library.response.MqttProductKeyConfigResponse;
import com.dorsario.lock.library.response.MqttRsaConfigResponse;
import com.dorsario.lock.library.response.NormallyOpenResponse;
import com.dorsario.lock.library.response.NormallyOpenStatusResponse;
import com.dorsario.lock.library.response.OpenDoorLogsResponse;
import com.dorsario.lock.library.response.OpenDoorLogsResponseNew;
import com.dorsario.lock.library.response.OpenLockResponse;
import com.dorsario.lock.library.response.OpenRemoteDoorResponse;
import com.dorsario.lock.library.response.OperateDoorLogsResponseNew;
import com.dorsario.lock.library.response.PairLockResponse;
import com.dorsario.lock.library.response.PairedUsersResponse;
import com.dorsario.lock.library.response.PerfectInformationResponse;
import com.dorsario.lock.library.response.PreConnectResponse;
import com.dorsario.lock.library.response.ReadNfcACConfigurationResponse;
import com.dorsario.lock.library.response.ReadWifiConfigurationResponse;
import com.dorsario.lock.library.response.ServerConfigResponse;
import com.dorsario.lock.library.response.SetTKSwitchStatusResponse;
import com.dorsario.lock.library.response.SettingFuKaiCardMakingIdResponse;
import com.dorsario.lock.library.response.TSLProductSetResponse;
import com.dorsario.lock.library.response.WeChatAddressResponse;
import com.dorsario.lock.library.response.WifiConfigurationResponse;
import com.dorsario.lock.library.util.Utils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 终端锁蓝牙通讯控制器
 */
public class TslBluetoothManager {

	/**
	 * Two-thread scheduled pool created when the class loads and reachable through the public
	 * static field, so it is shared by all code in the process and is independent of the singleton
	 * instance.
	 */
	public static final ScheduledExecutorService sExecutorService = Executors.newScheduledThreadPool(2);

	/**
	 * INIT latches to true on the first init call so that DEBUG_LOG and ONLINE_SERVER can be set
	 * only once per process; all three start as false.
	 */
	private static boolean INIT = false;
	private static boolean DEBUG_LOG = false;
	private static boolean ONLINE_SERVER = false;

	/**
	 * Static reader for the logging flag, so other classes can check it without an instance; it
	 * returns false until init has run with debugLog set to true.
	 */
	public static boolean DEBUG_LOG() {
		return DEBUG_LOG;
	}

	/**
	 * Static reader for the server-selection flag; it stays false unless the first init call
	 * passed onlineServer as true.
	 */
	public static boolean ONLINE_SERVER() {
		return ONLINE_SERVER;
	}

	private final Context mContext;

	private TslBluetoothManager(Context mContext) {
		// Only the application context is kept, so the singleton, which lives as long as the
		// process, holds no Activity or Service that was passed in.
		this.mContext = mContext.getApplicationContext();
	}

	private static TslBluetoothManager sInstance;

	/**
	 * 获取终端锁蓝牙管理器
	 */
	public static TslBluetoothManager getInstance(Context context) {
		// Double-checked creation: only the first caller's context builds the instance, and every
		// later call returns that same object whatever context it passes.
		if (sInstance == null) {
			synchronized (TslBluetoothManager.class) {
				if (sInstance == null) {
					sInstance = new TslBluetoothManager(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * 只需要在application 里调用一次
	 * @param debugLog 是否需要log 操作日志，遇到问题时一定要打开
	 * @param onlineServer 是否是线上正式服务器
	 */
	public void init(boolean debugLog, boolean onlineServer) {
		// Only the first call takes effect; later calls with other values are ignored, so calling
		// init from Application.onCreate before any other use fixes both flags for the process.
		if (!INIT) {
			INIT = true;
			DEBUG_LOG = debugLog;
			ONLINE_SERVER = onlineServer;
		}
	}

	/**
	 * Central dispatch used by almost every command method. It looks up a Connection by the
	 * request's MAC, and the Connection it uses is returned in both branches, so callers such as
	 * openRemoteDoor can hand it back to their own callers.
	 */
	private Connection commonConnect(Request request, Response response, CallBack callBack) {
		String mac = request.getLockMacAddress();
		Connection connection = Connection.getConnection(mac);
		if (connection != null) {
			// The protocol flag remembered for this MAC is set on both the request and the
			// response, so the outgoing command and the parsing of the reply use the same protocol
			// choice on a reused link.
			boolean protocolBuffer = connection.getLastConnectionProtocol(mac);
			request.setProtocolBuffer(protocolBuffer);
			response.setProtocolBuffer(protocolBuffer);
			connection.connWithLastConnection(request, response, callBack);
		} else {
			// With no live Connection for the MAC, a new one is built around this request,
			// response and callback, and connect() starts it; the context passed is the
			// application context stored by the constructor.
			connection = new Connection(mContext, request, response, callBack);
			connection.connect();
		}
		return connection;
	}

	/**
	 * 通用远程开锁逻辑
	 */
	private Connection openCommonRemoteDoor(Request request, CallBack callBack) {
		String addr = request.getLockMacAddress();
		// The response is keyed by the request's MAC so that the reply is matched to the same lock
		// the request targets.
		Response response = new OpenRemoteDoorResponse(addr);
		return commonConnect(request, response, callBack);
	}

	/**
	 * 立即开锁
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param secret       pair返回的短秘钥
	 * @param adminUserId  管理员user id
	 * @param UserPassword 用户开锁密码
	 */
	public void openDoor(String mac, String secret, int adminUserId, String UserPassword, CallBack callBack) {
		// The secret, user password and admin id go through Utils.getInfo, and its result is the
		// info string the open request carries; OpenLockResponse parses the reply.
		String info = Utils.getInfo(mContext, secret, UserPassword, adminUserId);
		OpenDoorRequest request = new OpenDoorRequest(mac, info);
		Response v = new OpenLockResponse(mac);
		commonConnect(request, v, callBack);
	}

	/**
	 * 开远程网关锁
	 *
	 * @param cipherMac
	 * @param secret
	 * @param UserPassword
	 * @param counterCount
	 */
	public void openRemoteGatesDoor(String cipherMac, String secret, String UserPassword,  CallBack callBack, long counterCount) {
		try {
			// The lock address arrives encoded and is decoded with Utils.decodeCipher (argument
			// 10) before use. getInfo then gets a fixed user id of 1, and any exception from
			// decoding, building or connecting is reported only as callBack.onFail(7002).
			String mac = Utils.decodeCipher(cipherMac, 10);
			String info = Utils.getInfo(mContext, secret, UserPassword, 1);
			OpenRemoteDoorRequest request = new OpenRemoteDoorRequest(mac, info, counterCount);
			openCommonRemoteDoor(request, callBack);
		} catch (Exception e) {
			// The exception itself is dropped; the caller sees only code 7002, and no connection
			// is returned because this method is void.
			callBack.onFail(7002);
		}
	}
	/**
	 * 开远程网关锁
	 *
	 * @param cipherMac
	 * @param secret
	 * @param UserPassword
	 */
	public void openRemoteGatesDoor(String cipherMac, String secret, String UserPassword,  CallBack callBack) {
		try {
			// Same flow as the overload above, except the request's counter is fixed at 0L.
			String mac = Utils.decodeCipher(cipherMac, 10);
			String info = Utils.getInfo(mContext, secret, UserPassword, 1);
			OpenRemoteDoorRequest request = new OpenRemoteDoorRequest(mac, info, 0L);
			openCommonRemoteDoor(request, callBack);
		} catch (Exception e) {
			// Any failure here is reported the same way, as onFail(7002), with the exception
			// discarded.
			callBack.onFail(7002);
		}
	}

	/**
	 * 开通用锁，单锁和网关锁
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param secret       pair返回的短秘钥
	 */
	public Connection openRemoteDoor(String mac, String secret, CallBack callBack) {
		try {
			// No user password is given, so getInfo receives null for it along with the secret and
			// the fixed id 1.
			String info = Utils.getInfo(mContext, secret, null, 1);
			OpenRemoteDoorRequest request = new OpenRemoteDoorRequest(mac, info, 0L);
			Response response = new OpenRemoteDoorResponse(request.getLockMacAddress());
			// The response gets the request's secret as its password, so it can use the same
			// secret the request was built with when it handles the reply.
			response.setPassword(request.getSecret());
			return commonConnect(request, response, callBack);
		} catch (Exception e) {
			// If any step throws, the callback receives 7002 and the method falls through to
			// return null, so callers must check the returned Connection for null.
			callBack.onFail(7002);
		}
		return null;
	}

	/**
	 * 开通用锁，单锁和网关锁
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param secret       pair返回的短秘钥
	 * @param counterCount 计数
	 */
	public Connection openRemoteDoor(String mac, String secret, CallBack callBack, long counterCount) {
		try {
			// Same as the three-argument overload, but the caller's counterCount is passed to the
			// request instead of 0.
			String info = Utils.getInfo(mContext, secret, null, 1);
			OpenRemoteDoorRequest request = new OpenRemoteDoorRequest(mac, info, counterCount);
			Response response = new OpenRemoteDoorResponse(request.getLockMacAddress());
			response.setPassword(request.getSecret());
			return commonConnect(request, response, callBack);
		} catch (Exception e) {
			// On failure the callback receives 7002 and null is returned.
			callBack.onFail(7002);
		}
		return null;
	}

	/**
	 * 开通用锁，单锁和网关锁
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param secret       pair返回的短秘钥
	 * @param UserPassword 用户开锁密码
	 */
	public Connection openRemoteDoor(String mac, String secret, String UserPassword, CallBack callBack,  long counterCount) {
		try {
			// Variant with both a user password and a counter; the password is included through
			// getInfo with the fixed id 1.
			String info = Utils.getInfo(mContext, secret, UserPassword, 1);
			OpenRemoteDoorRequest request = new OpenRemoteDoorRequest(mac, info, counterCount);
			Response response = new OpenRemoteDoorResponse(request.getLockMacAddress());
			response.setPassword(request.getSecret());
			// The Connection from commonConnect is handed back, whether it was reused or new.
			return commonConnect(request, response, callBack);
		} catch (Exception e) {
			callBack.onFail(7002);
		}
		return null;
	}

	/**
	 * 开通用锁，单锁和网关锁
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param secret       pair返回的短秘钥
	 * @param UserPassword 用户开锁密码
	 */
	public Connection openRemoteDoor(String mac, String secret, String UserPassword, CallBack callBack) {
		try {
			String info = Utils.getInfo(mContext, secret, UserPassword, 1);
			// Variant with a user password and no counter; the counter is fixed at 0.
			OpenRemoteDoorRequest request = new OpenRemoteDoorRequest(mac, info, 0);
			Response response = new OpenRemoteDoorResponse(request.getLockMacAddress());
			response.setPassword(request.getSecret());
			return commonConnect(request, response, callBack);
		} catch (Exception e) {
			// On failure the callback receives 7002 and null is returned, as in the other
			// openRemoteDoor overloads.
			callBack.onFail(7002);
		}
		return null;
	}

	/**
	 * 连接锁，校验锁状态
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param secret       pair返回的短秘钥
	 * @param adminUserId  用户id
	 * @param callBack
	 */
	public void connectDoor(String mac, String secret, int adminUserId, CallBack callBack) {
		// Sends a pre-connect request whose info comes from getInfo with the secret, no password
		// and the caller's admin id; PreConnectResponse handles the reply.
		Request request = new PreConnectRequest(mac, Utils.getInfo(mContext, secret, null, adminUserId));
		PreConnectResponse response = new PreConnectResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 添加用户（限管理员操作）
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param userName     用户名
	 * @param hasAdmin     是否有管理员权限
	 * @param callBack
	 */
	public void addUser(String mac, String userName, boolean hasAdmin, CallBack callBack) {
		// The user name and admin flag are passed to the request unchanged; AddUserResponse parses
		// the lock's answer.
		Request request = new AddUserRequest(mac, userName, hasAdmin);
		Response v = new AddUserResponse(mac);
		commonConnect(request, v, callBack);
	}

	/**
	 * 添加用户指纹 (限管理员操作)
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param userId       用户 Id
	 * @param callBack
	 */
	public void addKeyFingerPrint(String mac, int userId, CallBack callBack) {
		// The user id is passed unchanged to the request.
		Request request = new AddFingerPrintRequest(mac, userId);
		Response v = new AddFingerPrintResponse(mac);
		commonConnect(request, v, callBack);
	}

	/**
	 * 删除锁内所有用户指纹 (限管理员操作/绑定者操作)
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param callBack
	 */
	public void clearKeyFingerPrint(String mac, CallBack callBack) {
		// The request carries only the MAC.
		Request request = new ClearFingerPrintRequest(mac);
		Response v = new ClearFingerPrintResponse(mac);
		commonConnect(request, v, callBack);
	}

	/**
	 * 获取用户指纹列表
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param userId       用户 Id
	 * @param fingerPrint  指纹名称
	 * @param callBack
	 */
	public void keyFingerPrints(String mac, String userId, int fingerPrint, CallBack callBack) {
		// Here the user id is a String and the int argument is named fingerPrint, unlike the int
		// userId taken by the other fingerprint methods; both go to the request unchanged.
		Request request = new GetFingerPrintsRequest(mac, userId, fingerPrint);
		Response v = new GetFingerPrintResponse(mac);
		commonConnect(request, v, callBack);
	}

	/**
	 * 删除用户（限管理员操作，管理员不能删除自己）
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param userId       管理员user id
	 * @param callBack
	 */
	public void deleteUser(String mac, int userId, CallBack callBack) {
		// The id is passed to the request unchanged.
		Request request = new DeleteUserRequest(mac, userId);
		Response v = new DeleteUserResponse(mac);
		commonConnect(request, v, callBack);
	}

	/**
	 * 删除用户指纹
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param userId       管理员user id
	 * @param callBack
	 */
	public void deleteKeyFingerPrint(String mac, int userId, CallBack callBack) {
		// Pairs DeleteFingerPrintRequest with DeleteFingerPrintResponse for the given user id.
		Request request = new DeleteFingerPrintRequest(mac, userId);
		Response v = new DeleteFingerPrintResponse(mac);
		commonConnect(request, v, callBack);
	}


	/**
	 * 编辑用户
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param userId       用户id
	 * @param userName     用户名称
	 * @param admin        是否管理员
	 * @param callBack
	 */
	public void modifyUser(String mac, int userId, String userName, String admin, CallBack callBack) {
		// The admin setting is passed as a String, not a boolean as in addUser, and reaches the
		// request unchanged.
		Request request = new ModifyUserRequest(mac, userId, userName, admin);
		Response response = new ModifyUserResponse(mac);
		commonConnect(request, response, callBack);
	}


	/**
	 * 获取用户列表
	 *
	 * @param mac         锁ble模块的mac地址
	 * @param page        第几页
	 * @param callBack
	 */
	public void getUserList(String mac, int page, CallBack callBack) {
		// The page number goes into the request, so a caller pages through the list by calling
		// again with the next page.
		Request request = new GetUserListRequest(mac, page);
		Response response = new GetUserListResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 更新开锁密码
	 *
	 * @param mac
	 * @param pwd
	 * @param callBack
	 */
	public void updateOpendoorPassword(String mac, String pwd, String isSmartKeyPassword, CallBack callBack) {
		// The password and the smart-key marker are both Strings passed through unchanged; no
		// getInfo wrapping is applied here.
		Request request = new ModifyOpenDoorPasswordRequest(mac, pwd, isSmartKeyPassword);
		Response response = new ModifyOpenDoorPasswordResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 更改配对密码
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param pwd          配对密码
	 * @param secret       pair返回的短秘钥
	 * @param callBack
	 */
	public void updatePairPassword(String mac, String pwd, String secret, CallBack callBack) {
		// The new pairing password and the secret go to the request as given.
		ModifyPasswordRequest request = new ModifyPasswordRequest(mac, pwd, secret);
		ModifyPasswordResponse response = new ModifyPasswordResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 配对连接一条龙服务提交数据
	 *
	 * @param pairKey          配对key
	 * @param payload          payload内容
	 */
	public void pair(String mac, String pairKey, String pairSign, String timestamp, String payload, String authAlgorithm, String wantableCfg, boolean isSupportAes, CallBack callBack) {
		// The request receives the context together with all pairing inputs. The response is
		// constructed from pairKey rather than from the MAC, unlike almost every other command
		// here.
		Request request = new PairLockRequest(mContext, mac, pairKey, authAlgorithm, wantableCfg, isSupportAes, pairSign, timestamp, payload);
		Response response = new PairLockResponse(pairKey);
		commonConnect(request, response, callBack);
	}

	/**
	 * 获取远程门禁状态（动态密码）
	 *
	 * @param dynamicPassword 动态密码
	 * @param callBack
	 */
	public void getGarateStatusWithCipher(String dynamicPassword, CallBack callBack) {
		// Only a dynamic password is supplied, so the MAC used for the response and for the
		// connection lookup is whatever RemoteGarateStatusRequest derives from it.
		Request request = new RemoteGarateStatusRequest(dynamicPassword);
		Response response = new GarateStatusResponse(request.getLockMacAddress());
		commonConnect(request, response, callBack);
	}

	/**
	 * 获取远程门禁状态（固定地址）
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param callBack
	 */
	public void getGarateStatusWithAddress(String mac, CallBack callBack) {
		// Same reply type as the dynamic-password variant, but the address is given directly.
		Request request = new GarateStatusRequest(mac);
		Response response = new GarateStatusResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 删除以配对用户（限用户自身，只能删除已解除绑定的用户）
	 *
	 * @param mac        锁ble模块的mac地址
	 * @param previousKey 短秘钥
	 * @param callBack
	 */
	public void deleteSinglePairedUser(String mac, String previousKey, CallBack callBack) {
		// previousKey is handed to the request as given, with no getInfo step.
		Request request = new DeletePairedUserRequest(mac, previousKey);
		Response response = new DeletePairedUserResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 删除所有配对用户
	 *
	 * @param mac        锁ble模块的mac地址
	 * @param callBack
	 */
	public void deleteAllPairedUsers(String mac, CallBack callBack) {
		// The request carries only the MAC.
		Request request = new DeleteAllPairedUserRequest(mac);
		Response response = new DeleteAllPairedUserResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 获取删除配对记录
	 *
	 * @param mac       锁ble模块的mac地址
	 * @param callBack
	 */
	public void getPairLogs(String mac, CallBack callBack) {
		// The request is built with false as its second argument; PairedUsersResponse parses the
		// reply.
		Request request = new PairedUsersRequest(mac, false);
		Response response = new PairedUsersResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 获取开门日志
	 *
	 * @param mac       锁ble模块的mac地址
	 * @param callBack
	 */
	public void getOpenDoorLogs(String mac, CallBack callBack) {
		// Older log query with no paging argument; see getOpenDoorLogsNew for the paged form.
		Request request = new OpenDoorLogsRequest(mac);
		Response response = new OpenDoorLogsResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 获取开门日志(Version2)
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param offsetOfPage 分页
	 * @param callBack
	 */
	public void getOpenDoorLogsNew(String mac, int offsetOfPage, CallBack callBack) {
		// The int offset selects which page of log records the request asks for.
		Request request = new OpenDoorLogsRequestNew(mac, offsetOfPage);
		Response response = new OpenDoorLogsResponseNew(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 *  获取操作日志(V2)
	 *
	 * @param mac         锁ble模块的mac地址
	 * @param callBack
	 */
	public void getOperateDoorLogs(String mac, CallBack callBack) {
		// The request carries only the MAC and has no paging argument.
		Request request = new OperateDoorLogsRequestNew(mac);
		Response response = new OperateDoorLogsResponseNew(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 读取常开状态
	 *
	 * @param mac        锁ble模块的mac地址
	 * @param callBack
	 */
	public void getNormallyOpenStatus(String mac, CallBack callBack) {
		// The request carries only the MAC; NormallyOpenStatusResponse parses the reply.
		Request request = new NormallyOpenStatusRequest(mac);
		Response response = new NormallyOpenStatusResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 设置常开
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param open         开启常开还是取消常开
	 * @param adminUserID 管理员user ID
	 * @param callBack
	 */
	public void setNormallyOpen(String mac, boolean open, String adminUserID, CallBack callBack) {

		// The admin user id goes through getInfo in the secret slot, with a null password and 0 as
		// the numeric argument.
		String info = Utils.getInfo(mContext, adminUserID, null, 0);
		// When enabling, the character at index 2 of info is replaced with "1": for example
		// "abcdef" becomes "ab1def". A null info, or one of length 3 or less, is left unchanged,
		// and when disabling info is always sent as returned by getInfo.
		if (open) {
			// 开启常开时将第三个字符置为 1
			if (info != null && info.length() > 3) {
				info = info.substring(0, 2) + "1"
						+ info.substring(3);
			}
		}
		// The request carries the info string, changed or not.
		Request request = new NormallyOpenRequest(mac, info);
		Response response = new NormallyOpenResponse(mac);
		commonConnect(request, response, callBack);
	}


	/**
	 * 重启蓝牙模块
	 *
	 * @param mac         锁ble模块的mac地址
	 * @param callBack
	 */
	public void restartBluetoothModule(String mac, CallBack callBack) {
		// The request carries only the MAC.
		Request request = new BTModuleResetRequest(mac);
		Response response = new BTModuleResetResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 原厂重置
	 *
	 * @param mac      锁ble模块的mac地址
	 * @param callBack
	 */
	public void reset(String mac, String secert,  CallBack callBack) {
		// The secret is passed to the reset request directly, with no getInfo step.
		Request request = new FactoryResetRequest(mac, secert);
		Response response = new FactoryResetResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 重置钥匙
	 *
	 * @param mac      锁ble模块的mac地址
	 * @param callBack
	 */
	public void keyChainClear(String mac, CallBack callBack) {
		// The request carries only the MAC.
		KeychainClearRequest request = new KeychainClearRequest(mac);
		KeychainClearResponse response = new KeychainClearResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 设置注册钥匙产品型号
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param model      	填入产品型号
	 * @param callBack
	 */
	public void keychainProduct(String mac, String model, CallBack callBack) {
		// The model string is passed through unchanged.
		KeychainProductRequest request = new KeychainProductRequest(mac, model);
		KeychainProductResponse response = new KeychainProductResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 配置ble模块 Wi-Fi
	 *
	 * @param mac       锁ble模块的mac地址
	 * @param wifiMac    Wi-Fi的mac地址
	 * @param loginName Wi-Fi用户名
	 * @param callBack
	 */
	public void setWifiConfiguration(String mac, String wifiMac, String loginName, CallBack callBack) {
		// The Wi-Fi MAC and login name are passed to the request directly. The DHCP, server, MQTT
		// and location methods below instead wrap wifiMac with getInfo.
		Request request = new WifiConfigurationRequest(mac, wifiMac, loginName);
		Response response = new WifiConfigurationResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 读取配置列表
	 *
	 * @param mac      锁ble模块的mac地址
	 * @param callBack
	 */
	public void readWifiConfiguration(String mac, CallBack callBack) {
		// The request carries only the MAC.
		Request request = new ReadWifiConfigurationRequest(mac);
		Response response = new ReadWifiConfigurationResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 配置 DHCP
	 *
	 * @param mac           锁ble模块的mac地址
	 * @param wifiMac        wifi mac地址
	 * @param isEnableDhcp  是否启动dhcp
	 * @param localIP       本地 IP
	 * @param gatewayIP     网关 IP
	 * @param netmask       子网掩码
	 * @param dnsIP         dns IP
	 * @param callBack
	 */
	public void setDhcpConfig(String mac, String wifiMac, boolean isEnableDhcp, String localIP, String gatewayIP, String netmask,
							  String dnsIP, CallBack callBack) {
		// wifiMac is wrapped by getInfo with a null password and 0, and the network fields follow
		// unchanged; the same wrapping is used by the server, MQTT and location methods.
		Request request = new DhcpConfigRequest(mac, Utils.getInfo(mContext, wifiMac, null, 0),
				isEnableDhcp, localIP, gatewayIP, netmask, dnsIP);
		Response response = new DhcpConfigResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 配置服务器
	 *
	 * @param mac      锁ble模块的mac地址
	 * @param wifiMac   wifi mac地址
	 * @param ip       服务器ip
	 * @param port     服务器port
	 * @param callBack
	 */
	public void setServerConfig(String mac, String wifiMac, boolean usePort, String ip, String port, CallBack callBack) {
		// usePort, ip and port pass through unchanged alongside the wrapped wifiMac.
		Request request = new ServerConfigRequest(mac, Utils.getInfo(mContext, wifiMac, null, 0), usePort, ip, port);
		Response response = new ServerConfigResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 配置 MQTT 产品密钥
	 *
	 * @param mac         锁ble模块的mac地址
	 * @param wifiMac      wifi mac地址
	 * @param productKey  产品key
	 * @param productId   产品id
	 * @param deviceName  设备名称
	 * @param callBack
	 */
	public void setMqttProductKeyConfig(String mac, String wifiMac, String productKey, String productId,
										String deviceName, CallBack callBack) {
		// Product key, product id and device name go to the request after the getInfo-wrapped
		// wifiMac.
		Request request = new MqttProdcutKeyConfigRequest(mac, Utils.getInfo(mContext, wifiMac, null, 0),
				productKey, productId, deviceName);
		Response response = new MqttProductKeyConfigResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 配置 MQTT RSA 密钥
	 *
	 * @param mac        锁ble模块的mac地址
	 * @param wifiMac     wifi mac地址
	 * @param rsaKey     Rsa Key
	 * @param callBack
	 */
	public void setMqttRsaConfig(String mac, String wifiMac, String rsaKey, CallBack callBack) {
		// The RSA key string is passed through unchanged after the wrapped wifiMac.
		Request request = new MqttRsaConfigRequest(mac, Utils.getInfo(mContext, wifiMac, null, 0), rsaKey);
		Response response = new MqttRsaConfigResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 配置位置信息
	 *
	 * @param mac        锁ble模块的mac地址
	 * @param wifiMac     wifi mac地址
	 * @param latitude     纬度
	 * @param longitude    经度
	 * @param accuracy     精度
	 * @param altitude     海拔
	 * @param callBack
	 */
	public void setLocationConfig(String mac, String wifiMac, String latitude, String longitude,
								  String accuracy, String altitude, CallBack callBack) {
		// The four location fields are Strings passed through unchanged; no parsing or range check
		// is made here.
		Request request = new LocationConfigRequest(mac, Utils.getInfo(mContext, wifiMac, null, 0), latitude, longitude,
				accuracy, altitude);
		Response response = new LocationConfigResponse(mac);
		commonConnect(request, response, callBack);

	}

	/**
	 * 配置电梯接口
	 *
	 * @param mac       	锁ble模块的mac地址
	 * @param open    		true开启 false关闭
	 * @param callBack
	 */
	public void setElevatorConfig(String mac, boolean open, CallBack callBack) {
		// The boolean is handed to the request as given.
		ElevatorConfigRequest request = new ElevatorConfigRequest(mac, open);
		ElevatorConfigResponse response = new ElevatorConfigResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 补充个人信息
	 *
	 * @param mac          锁ble模块的mac地址
	 * @param callBack
	 */
	public void prefectInformation(String mac, CallBack callBack) {
		// The request carries only the MAC.
		Request request = new PerfectInformationRequest(mac);
		Response response = new PerfectInformationResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 打印名片
	 *
	 * @param mac        锁ble模块的mac地址
	 * @param callBack
	 */
	public void businessCardPrinting(String mac, CallBack callBack) {
		// The request carries only the MAC.
		Request request = new BusinessCardPrintingRequest(mac);
		Response response = new BusinessCardPrintingResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 启用一键配用户
	 *
	 * @param mac         锁ble模块的mac地址
	 * @param payload    payload 内容
	 * @param callBack
	 */
	public void enablePairedUser(String mac, String payload, CallBack callBack) {
		// The payload string is forwarded unchanged to the request.
		Request request = new EnablePairedUserRequest(mac, payload);
		Response response = new EnablePairedUserResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 停用配对
	 *
	 * @param mac        锁ble模块的mac地址
	 * @param payload    payload 内容
	 * @param callBack
	 */
	public void disablePairedUser(String mac, String payload, CallBack callBack) {
		// Mirrors enablePairedUser with the disable request and response.
		Request request = new DisablePairedUserRequest(mac, payload);
		Response response = new DisablePairedUserResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 停止当前操作
	 *
	 * @param mac
	 */
	public void cancel(String mac) {
		// A null MAC, or a MAC with no live Connection, makes this a no-op; otherwise the existing
		// Connection is cancelled and no new one is opened.
		if (mac != null) {
			Connection connection = Connection.getConnection(mac);
			if (connection != null) {
				connection.cancel();
			}
		}
	}

	/**
	 * 获取temp pwd
	 *
	 * @param lockTempPwd 锁mac 地址
	 */
	public String makeTempPwd(String lockTempPwd)
	{
		String secret = "";
		// The stored record is looked up in TerminusKeysDB by the argument, the same key the other
		// key-record methods use for a lock address.
		OpenLockResponse lockResponse = TerminusKeysDB.getInstance(mContext).getKeyBean(lockTempPwd);
		if (lockResponse != null && !TextUtils.isEmpty(lockResponse.getMinAdminPassword())) {
			// The vendor's transform h.q.a.b.a(-8613303245920329199L, minAdminPassword) is not in
			// this project and no own code matches it, so no temporary password can be made.
			throw new UnsupportedOperationException("temp password transform (h.q.a.b.a) unavailable");
		}
		// This return is reached only when there is no stored record or its min admin password is
		// empty, and it yields the empty initial value.
		return secret;
	}

	/**
	 * 删除key
	 *
	 * @param lockmacAddress 锁mac 地址
	 */
	public void deleteKeyByAddress(String lockmacAddress) {
		// The stored record is removed first, and this happens even when no Connection exists;
		// only then is any live Connection for the address cancelled.
		TerminusKeysDB.getInstance(mContext).deleteKeyBean(lockmacAddress);
		Connection cc = Connection.getConnection(lockmacAddress);
		if (cc != null) {
			cc.cancel();
		}
	}

	/**
	 * 查询 key
	 *
	 * @param lockmacAddress 锁mac 地址
	 */
	public PairLockResponse selectKeyByAddress(String lockmacAddress) {
		// Returns what the key database holds for the address, the same lookup makeTempPwd uses;
		// no BLE traffic is started.
		return TerminusKeysDB.getInstance(mContext).getKeyBean(lockmacAddress);
	}

	/**
	 * 修改 key
	 *
	 * @param lockmacAddress 锁mac 地址
	 */
	public void updateKeyNameByLockAddress(String lockmacAddress, String keyName) {
		// Renames the stored record for the address directly in the database, without contacting
		// the lock.
		TerminusKeysDB.getInstance(mContext).updateKeyNameByLockAddress(lockmacAddress, keyName);
	}

	/**
	 * 获取 key 集合
	 *
	 */
	public List<PairLockResponse> getAllKeys() {
		// Returns the database's full list of stored key records.
		return TerminusKeysDB.getInstance(mContext).getKeyBeans();
	}

	/**
	 * 判断锁是否处于开锁状态
	 * @param mac 锁 ble 模块 mac 地址
	 */
	public boolean isOpening(String mac) {
		Connection cc = Connection.getConnection(mac);
		// Reports false when no Connection exists for the MAC; otherwise it defers to that
		// Connection, and no connection is started.
		return cc != null && cc.isOpening();
	}

	/**
	 * 获取设备信息
	 * @param mac 锁 ble 模块 mac 地址
	 * @param callBack
	 */
	public void getDeviceInfo(String mac, CallBack callBack) {
		Request request = new GetDeviceInfoRequest(mac);
		// The reply is parsed into a PairLockResponse, the same type used for pairing and for
		// stored key records.
		Response response = new PairLockResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 设置配置接口(wifi模式)
	 */
	public void setProduct(String mac, String productKey, String productId, String deviceName, CallBack callBack) {
		// Product key, id and device name go to the request unchanged, here without the
		// getInfo-wrapped wifiMac the MQTT method uses.
		Request request = new TSLProductSetRequest(mac, productKey, productId, deviceName);
		Response response = new TSLProductSetResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 设置配置接口(RF433模式)
	 */
	public void setDevice433Networking(String mac, String productId, CallBack callBack) {
		// Only the product id is sent, together with the MAC.
		Request request = new ACNetworkingRequest(mac, productId);
		Response response = new ACNetworkingResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 生成二维码(三元组)
	 */
	public String generateQrcodeEncrypt(String lockmacAddress, long beginRegion, long endRegion) {
		// Pure delegation to Utils with no database or BLE access; the result depends only on the
		// address and the two bounds.
		return Utils.generateQrcodeEncrypt(lockmacAddress, beginRegion, endRegion);
	}

	/**
	 * 生成二维码
	 */
	public String generateQrcodeEncrypt(String lockmacAddress, long beginRegion, long endRegion, long extraValue) {
		// Same delegation as above, with an extra value passed to the four-argument Utils
		// overload.
		return Utils.generateQrcodeEncrypt(lockmacAddress, beginRegion, endRegion, extraValue);
	}

	/**
	 * 读取配置接口（433）
	 *
	 * @param mac             锁ble模块的mac地址
	 * @param callBack
	 */
	public void readNfcAcConfiguration(String mac, CallBack callBack) {
		// The request carries only the MAC.
		ReadNfcACConfigurationRequest request = new ReadNfcACConfigurationRequest(mac);
		ReadNfcACConfigurationResponse response = new ReadNfcACConfigurationResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 初始化/清空配置 接口（433）
	 *
	 * @param mac             锁ble模块的mac地址
	 * @param callBack
	 */
	public void initNfcAccessControl(String mac, String id, String nfcBeginTime, String nfcEndTime, String repeatMode,
									 String nfcConfigrationType, String currentWan, String antiPassback, String presence, String interlock,
									 String multiToken, String deadbolt, CallBack callBack) {
		// All twelve configuration values are Strings passed to the request in order, with no
		// checks here.
		InitNfcACConfigurationRequest request = new InitNfcACConfigurationRequest(mac, id, nfcBeginTime, nfcEndTime, repeatMode, nfcConfigrationType, currentWan, antiPassback, presence, interlock, multiToken, deadbolt);
		InitNfcACConfigurationResponse response = new InitNfcACConfigurationResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 初始化nfc门禁配置（电梯通用）
	 * @param floorUnit 层和单元
	 */
	public void initElevatorNfcConfig(String mac,
												 String id,
												 String beginTime,
												 String endTime,
												 String configType,
												 String repeatPeriod,
												 String callMode,
												 String retryTime,
												 String retryNumber,
												 String middleTime,
												 String callBack,
												 String callBackTime,
												 String doorStatus,
												 String floorUnit,
												 String OverTime,
												 CallBack internalCallBack) {
		// The String parameter named callBack is a configuration value that goes into the request;
		// the CallBack that receives the result is internalCallBack.
		InitElevatorNfcConfigRequest request = new InitElevatorNfcConfigRequest(mac,
				id,
				beginTime,
				endTime,
				configType,
				repeatPeriod,
				callMode,
				retryTime,
				retryNumber,
				middleTime,
				callBack,
				callBackTime,
				doorStatus,
				floorUnit,
				OverTime);
		// Pairs the elevator request with its matching response for the MAC.
		InitElevatorNfcConfigResponse response = new InitElevatorNfcConfigResponse(mac);
		// internalCallBack, not the String callBack, is what commonConnect notifies.
		commonConnect(request, response, internalCallBack);
	}


	/**
	 * 配置门禁(433)
	 *
	 * @param mac             锁ble模块的mac地址
	 */
	public void configNfcAccessControl(String mac, String id, String repeatMode, String workTime, String apn, String httpUrl,
									   String canOpenOnLine, String normallyOn, String elevatorControl, CallBack callBack) {
		// The nine arguments pass straight into the request in order.
		ConfigNfcAccessControlRequest request = new ConfigNfcAccessControlRequest(mac, id, repeatMode, workTime, apn, httpUrl, canOpenOnLine,
				normallyOn, elevatorControl);
		ConfigNfcAccessControlResponse response = new ConfigNfcAccessControlResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 获取微信地址
	 */
	public void getWeChatAddress(String mac, CallBack callBack) {
		// The request carries only the MAC.
		WeChatAddressRequest request = new WeChatAddressRequest(mac);
		WeChatAddressResponse response = new WeChatAddressResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 获取卡商id
	 */
	public void getFuKaiAccessControlId(String mac, CallBack callBack) {
		// Reads the card settings; setFuKaiAccessControlId writes them.
		GetFuKaiConfigRequest request = new GetFuKaiConfigRequest(mac);
		GetFuKaiConfigResponse response = new GetFuKaiConfigResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 设置卡商配置
	 */
	public void setFuKaiAccessControlId(String mac, String rfNormallyOpen, String voiceMode, String optionalCard, String cardMakingId1, String cardMakingId2, CallBack callBack) {
		// The five setting strings are forwarded unchanged in the order they are received.
		SettingFuKaiCardMakingIdRequest request = new SettingFuKaiCardMakingIdRequest(mac, rfNormallyOpen, voiceMode, optionalCard, cardMakingId1, cardMakingId2);
		SettingFuKaiCardMakingIdResponse response = new SettingFuKaiCardMakingIdResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 *	获取魔方锁开关状态
	 */
	public void getTKSwitchStatus(String mac, CallBack callBack) {
		// The request carries only the MAC.
		GetTKSwitchStatusRequest request = new GetTKSwitchStatusRequest(mac);
		GetTKSwitchStatusResponse response = new GetTKSwitchStatusResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 *	设置魔方锁开关状态
	 */
	public void setTKSwitchStatus(String mac, boolean ifOpen, CallBack callBack) {
		// The boolean goes to the request as given.
		SetTKSwitchStatusRequest request = new SetTKSwitchStatusRequest(mac, ifOpen);
		SetTKSwitchStatusResponse response = new SetTKSwitchStatusResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 获取所有nfc用户
	 * @param mac
	 * @param offsetOfPage
	 * @param callBack
	 */
	public void getAllNFCUsers(String mac, String offsetOfPage, CallBack callBack) {
		// Unlike getUserList, the page offset here is a String.
		Request request = new GetAllNFCUsersRequest(mac, offsetOfPage);
		Response response = new GetAllNFCUsersResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 清空nfc用户
	 * @param mac
	 * @param callBack
	 */
	public void deleteNFCdUser(String mac, CallBack callBack) {
		// The overload without a card argument sends ClearNFCUserRequest; the overload with a card
		// deletes a single user.
		Request request = new ClearNFCUserRequest(mac);
		Response response = new ClearNFCUserResponse(mac);
		commonConnect(request, response, callBack);
	}
	
	/**
	 *  删除指定nfc用户
	 * @param mac 锁ble模块的mac地址
	 * @param card 用户的secret数据
     * @param callBack
     */
	public void deleteNFCdUser(String mac, String card, CallBack callBack) {
		// The card data is passed to the request as given.
		Request request = new DeleteNFCUserRequest(mac, card);
		Response response = new DeleteNFCUserResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 *  集中器开门 或者 锁的开门
     */
	public void openLockByConcentrator(String mac, String secret, String negativePassword, CallBack callBack) {
		// The secret is passed as given, while negativePassword is wrapped by getInfo with a null
		// password and 0.
		ConcentratorOpenLockRequest request = new ConcentratorOpenLockRequest(mac, secret, Utils.getInfo(mContext, negativePassword, null, 0));
		// The reply is parsed with WifiConfigurationResponse, not a concentrator-specific response
		// type.
		Response response = new WifiConfigurationResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 同步删除集中器锁端
	 * @param mac 锁ble模块的mac地址
	 * @param lockId 同步删除集中器锁ID
     * @param userid 用户的userid
     * @param callBack
     */
	public void deleteLockInConcentrator(String mac, String lockId, String userid, CallBack callBack) {
		// userid is wrapped by getInfo with a null password and 0, while lockId is passed as
		// given.
		ConcentratorDeleteLockRequest request = new ConcentratorDeleteLockRequest(mac, lockId, Utils.getInfo(mContext, userid, null, 0));
		// As with openLockByConcentrator, a WifiConfigurationResponse parses the reply.
		Response response = new WifiConfigurationResponse(mac);
		commonConnect(request, response, callBack);
	}

	/**
	 * 获取集中器锁端
	 * @param mac 锁ble模块的mac地址
     * @param callBack
     */
	public void getConcentratorDevices(String mac, CallBack callBack) {
		// Unlike the other two concentrator methods, this one uses its own response type.
		GetConcentratorDevicesRequest request = new GetConcentratorDevicesRequest(mac);
		Response response = new GetConcentratorDevicesResponse(mac);
		commonConnect(request, response, callBack);
	}
}
