// Stand-in for a BLE door lock (device): a simulated lock on Robolectric's Bluetooth shadows that advertises and answers the lock protocols the app speaks.
package stubs.lock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.digest.AESAlgorithm;
import com.dorsario.lock.library.digest.ProtocolCrc16;
import com.dorsario.lock.library.util.ByteArrayUtil;
import com.dorsario.lock.library.util.Unit8;
import com.dorsario.lock.library.util.Utils;
import com.dorsario.protocolsdk.CommonFrame;
import com.dorsario.protocolsdk.TlvBox;
import com.dorsario.protocolsdk.util.CrcUtil;
import com.elrario.transport.LockRequestOuter;
import com.elrario.transport.ResponseOuter;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A door lock as the phone sees it over the air. It advertises its MAC and name every 100 ms to
 * the LE scanners that are running, offers the lock service (write 2AF1, notify 2AF0 under 18F0)
 * on every GATT connection, reads what the phone writes and answers on the notify characteristic
 * in 20-byte notifications:
 * <ul>
 * <li>string frames (three DES-like hex blocks under the key's secret, then the rest, ended by
 * 0x0B|}~): pair (08/09) with the lock's pairing password, open (05), open-door log (03), garage
 * status (07), paired users (17), open-door password (22) and factory reset (89), answered "succ" or
 * one of the fail words;</li>
 * <li>0x43 0x59 frames (length, type, AES payload under the key built from MAC and secret,
 * CRC16): answered with a TSLCommonResponse, 1001 on success; a bad CRC gets no answer;</li>
 * <li>0xAA TLV frames (BleTransportor): tag 0x0500 TSLBLEDeviceLOCKRequest, answered with tag
 * 0x0600 TSLBLEDeviceCommonResponse, status 0 when the security code is the lock's gate code.</li>
 * </ul>
 * Every answer is computed from what was received and what the lock keeps (its users and its log).
 */
public class FakeDoorLock implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

    public static final UUID SERVICE_UUID = UUID.fromString("000018f0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("00002af1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("00002af0-0000-1000-8000-00805f9b34fb");
    /**
     * The notify characteristic carries this descriptor so the app has a configuration descriptor
     * to write when it turns on notifications.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * answer() takes a buffered input ending in these four bytes as a complete string frame and
     * strips them before decoding the text.
     */
    private static final byte[] STRING_END = {11, '|', '}', '~'};
    /**
     * Answers longer than this are sent as several notifications.
     */
    private static final int NOTIFY_SIZE = 20;
    private static final int RSSI = -50;

    /** One paired key as the lock keeps it. */
    public static final class User {
        /**
         * The string protocol reads the uuid as 24 characters and the secret as 6, so enrolled
         * values of other lengths never match a frame.
         */
        public final String uuid;
        public final String secret;
        public final boolean admin;
        public final String name;

        User(String uuid, String secret, boolean admin, String name) {
            this.uuid = uuid;
            this.secret = secret;
            this.admin = admin;
            this.name = name;
        }
    }

    public final String mac;
    public final String name;
    private final String pairingPassword;
    private final int gateCode;
    /**
     * A LinkedHashMap, so users are tried and listed in enrolment order. Re-enrolling a uuid
     * replaces the entry but keeps its place.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Appended from the radio and GATT threads and read by the test thread through openLog(), so a
     * copy-on-write list is used instead of the lock.
     */
    private final List<String> openLog = new CopyOnWriteArrayList<>();
    /**
     * Written only by the open-door password command and read through the synchronized getter.
     */
    private String doorPassword;
    /**
     * One daemon thread runs the beacons and the delayed connection notices in order, and it does
     * not keep the JVM alive if powerOff is never called.
     */
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "fake-lock-radio");
        t.setDaemon(true);
        return t;
    });
    /**
     * Both are set by powerOn, which must run before any scan or connection uses them.
     */
    private BluetoothDevice device;
    private ScanResult advertisement;

    /**
     * @param pairingPassword the six digits a new key must bring to pair
     * @param gateCode        the security code a gate open (BleTransportor) must carry
     */
    public FakeDoorLock(String mac, String name, String pairingPassword, int gateCode) {
        this.mac = mac;
        this.name = name;
        this.pairingPassword = pairingPassword;
        this.gateCode = gateCode;
    }

    /** Puts the lock in range of the phone (BLE on, permissions granted) and starts advertising. */
    public FakeDoorLock powerOn(Application app) {
        // The feature, the permissions and an enabled adapter are set up first, so the app's
        // checks pass before it scans.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // An address is set only when none exists, so one set earlier by the test stays.
        if (adapter.getAddress() == null) {
            shadowOf(adapter).setAddress("02:00:00:00:00:00"); // what Android reports as the phone's own address
        }
        // getRemoteDevice accepts only a colon-separated address, so mac must be given in that
        // form.
        device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice sd = shadowOf(device);
        sd.setName(name);
        sd.setType(BluetoothDevice.DEVICE_TYPE_LE);
        // From now on, every connectGatt to this device calls onNewGattConnection.
        sd.setGattConnectionInterceptor(this);
        // The scan result is built once, so its timestamp stays the power-on time for every
        // beacon.
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), RSSI, SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner le = adapter.getBluetoothLeScanner();
        // The result is also stored on the scanner shadow, so a scan that reads stored results
        // finds the lock without waiting for a beacon.
        if (le != null) {
            shadowOf(le).addScanResult(advertisement);
        }
        // The first beacon goes out at once; each later one goes out 100 ms after the previous one
        // ends.
        radio.scheduleWithFixedDelay(this::beacon, 0, 100, TimeUnit.MILLISECONDS);
        return this;
    }

    public void powerOff() {
        // Stops the beacons and cancels a connection notice still pending; the users, the log and
        // the door password are kept.
        radio.shutdownNow();
    }

    /** Enrols a key the way an earlier pairing would have. */
    public synchronized void enrol(String uuid, String secret, boolean admin, String userName) {
        // Replaces any user with the same uuid, as a second pairing would.
        users.put(uuid, new User(uuid, secret, admin, userName));
    }

    public synchronized User user(String uuid) {
        return users.get(uuid);
    }

    /** The open-door password last set, null before. */
    public synchronized String doorPassword() {
        return doorPassword;
    }

    /** The open-door log, oldest first: "yyMMddHHmm,user". */
    public List<String> openLog() {
        // A snapshot copy, so later opens do not change a list the caller holds.
        return new ArrayList<>(openLog);
    }

    /**
     * Two advertising structures, each a length byte followed by a type and its value. A name of 6
     * UTF-8 bytes (two CJK characters) gives 02 01 06, then 07 09 and the 6 bytes, 11 bytes in
     * all.
     */
    private byte[] advertisingData() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] ad = new byte[3 + 2 + n.length];
        ad[0] = 2;
        ad[1] = 0x01; // flags
        ad[2] = 0x06;
        ad[3] = (byte) (n.length + 1);
        ad[4] = 0x09; // complete local name
        System.arraycopy(n, 0, ad, 5, n.length);
        return ad;
    }

    /**
     * Each beacon reaches both the legacy LeScanCallback listeners, as raw advertising bytes, and
     * the ScanCallback listeners, as the stored scan result.
     */
    private void beacon() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // The callback lists are copied first, so a scan that stops inside a callback does not
            // disturb the iteration.
            for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                cb.onLeScan(device, RSSI, advertisingData());
            }
            BluetoothLeScanner le = adapter.getBluetoothLeScanner();
            if (le != null) {
                for (ScanCallback cb : new ArrayList<>(shadowOf(le).getScanCallbacks())) {
                    cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
                }
            }
        } catch (RuntimeException e) {
            // a scan started or stopped while the beacon went out: the next beacon goes out in 100 ms
        }
    }

    // ---- GATT ----

    @Override
    public void onNewGattConnection(BluetoothGatt gatt) {
        // Called for each new connection, so every connection gets its own service objects and its
        // own Link.
        ShadowBluetoothGatt sg = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The write characteristic allows writes with and without response, so either write type
        // the app uses reaches onCharacteristicWrite.
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        sg.addDiscoverableService(service);
        // Lets the app subscribe to the notify characteristic on this shadow gatt.
        sg.allowCharacteristicNotification(notify);
        // getGattCallback returns the callback the app passed to connectGatt; Link wraps it, so
        // every event still reaches the app while writes also reach the lock.
        Link link = new Link(gatt, sg.getGattCallback(), notify);
        sg.setGattCallback(link);
        // the link comes up a moment later, as over the air, once connectGatt has returned
        radio.schedule(() -> {
            try {
                sg.notifyConnection(mac);
            } catch (RuntimeException e) {
                e.printStackTrace(); // the app failed inside a GATT callback; on a phone it would crash
            }
        }, 30, TimeUnit.MILLISECONDS);
    }

    /** One phone connection: passes GATT events on to the app and answers what it writes. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic notify;
        /**
         * Each connection has its own buffer, so partial frames from two connections never mix.
         */
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        /**
         * The forwarding overrides pass events through unchanged; only the write callback is
         * handled here as well.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Only successful writes to the write characteristic are buffered.
            if (WRITE_UUID.equals(c.getUuid()) && status == BluetoothGatt.GATT_SUCCESS && c.getValue() != null) {
                byte[] chunk = c.getValue().clone();
                received.write(chunk, 0, chunk.length);
                // The whole buffer is parsed again after every chunk. A 40-byte string frame
                // written as two 20-byte chunks returns null after the first, because the end
                // marker is missing, and is answered after the second.
                byte[] answer = answer(received.toByteArray());
                if (answer != null) {
                    // The buffer is cleared only for a complete or rejected frame; an empty answer
                    // clears it and sends nothing.
                    received.reset();
                    if (answer.length > 0) {
                        send(answer);
                    }
                }
            }
            // The app gets the answer's notifications before its own write callback.
            app.onCharacteristicWrite(g, c, status);
        }

        private void send(byte[] answer) {
            // Slices the answer into NOTIFY_SIZE pieces: 45 bytes go out as 20, 20 and 5. Each
            // piece is delivered synchronously, so it is handled before the next overwrites the
            // shared characteristic.
            for (int i = 0; i < answer.length; i += NOTIFY_SIZE) {
                notify.setValue(Arrays.copyOfRange(answer, i, Math.min(answer.length, i + NOTIFY_SIZE)));
                app.onCharacteristicChanged(gatt, notify);
            }
        }
    }

    // ---- protocols ----

    /** The answer to a complete frame, an empty answer for a rejected one, null while incomplete. */
    byte[] answer(byte[] in) {
        if (in.length == 0) {
            return null;
        }
        // The first byte decides the protocol, and the TLV magic is checked first.
        if ((in[0] & 0xff) == (CommonFrame.MAGIC & 0xff)) {
            return answerTlvFrame(in);
        }
        // A lone 0x43 byte matches no branch (too short for the end marker either) and returns
        // null, so the buffer waits for the next chunk.
        if (in.length >= 2 && in[0] == 0x43 && in[1] == 0x59) {
            return answerProtobufFrame(in);
        }
        if (in.length >= STRING_END.length
                && Arrays.equals(Arrays.copyOfRange(in, in.length - STRING_END.length, in.length), STRING_END)) {
            // The text before the end marker is decoded as ASCII, and the answer is encoded back
            // the same way.
            String text = new String(in, 0, in.length - STRING_END.length, StandardCharsets.US_ASCII);
            return answerString(text).getBytes(StandardCharsets.US_ASCII);
        }
        return null;
    }

    // string frames: key = secret + secret + first four of secret

    private static String head(String text, String secret) {
        // With the 6-character secret 123456 the key is 1234561234561234, 16 characters. The text
        // is read as three 16-character blocks, which are decrypted separately and joined.
        String key = secret + secret + secret.substring(0, 4);
        return Unit8.DecryStrHex(text.substring(0, 16), key)
                + Unit8.DecryStrHex(text.substring(16, 32), key)
                + Unit8.DecryStrHex(text.substring(32, 48), key);
    }

    private synchronized String answerString(String text) {
        // Under 48 characters, no three blocks can be read.
        if (text.length() < 48) {
            return "LOSE";
        }
        // Only the first two protocol layouts name a user; the text after the blocks is the info
        // part pair and command read names from.
        String rest = text.substring(48);
        // a key of this lock: its secret opens the blocks and the uuid inside is the key's own
        for (User user : users.values()) {
            // Each enrolled user's secret is tried in enrolment order. A match needs the uuid at
            // 1..25 and the secret at 25..31 of the decrypted head.
            String head = head(text, user.secret);
            if (head.substring(1, 25).equals(user.uuid) && head.substring(25, 31).equals(user.secret)) {
                return command(head, rest, user);
            }
        }
        // a new key: the blocks open with the pairing password, which they carry as the old secret
        String head = head(text, pairingPassword);
        // The command id is the head's first and last characters: a head beginning with 0 and
        // ending with 8 gives 08.
        String id = "" + head.charAt(0) + head.charAt(47);
        // Paired keys are matched first, so a paired key that sends 08 or 09 reaches command and
        // gets failf instead of pairing again.
        if (head.substring(25, 31).equals(pairingPassword) && (id.equals("08") || id.equals("09"))) {
            return pair(head, rest);
        }
        return "fails"; // no key of this lock opens the blocks: wrong password
    }

    private String pair(String head, String rest) {
        // A pairing head holds the uuid at 1..25, the new secret at 31..37, the time at 37..45 and
        // the admin flag at 45..47.
        String uuid = head.substring(1, 25);
        String newSecret = head.substring(31, 37);
        // A pairing time more than ten minutes from the lock's clock is refused.
        if (!withinTenMinutes(head.substring(37, 45), "MMddHHmm")) {
            return "fails";
        }
        boolean admin = "01".equals(head.substring(45, 47));
        // The two characters before the name are skipped, and an info of two characters or fewer
        // is taken whole. Pairing an existing uuid replaces its user with the new secret.
        users.put(uuid, new User(uuid, newSecret, admin, userName(rest.length() > 2 ? rest.substring(2) : rest)));
        return "succ";
    }

    private String command(String head, String rest, User user) {
        String id = "" + head.charAt(0) + head.charAt(47);
        switch (id) {
            case "05": // open: time (yyMMddHHmm), index, then the opener's info
                // The open time sits at 31..41 in yyMMddHHmm form.
                if (!withinTenMinutes(head.substring(31, 41), "yyMMddHHmm")) {
                    return "fails";
                }
                // The info 01A## gives the name A. Without info beyond two characters, the user's
                // enrolled name is used, and a name that is empty after dropping '#' also falls
                // back to it.
                String opener = userName(rest.length() > 2 ? rest.substring(2) : user.name);
                openLog.add(now("yyMMddHHmm") + "," + (opener.isEmpty() ? user.name : opener));
                return "succ";
            case "03": { // open-door log
                StringBuilder sb = new StringBuilder();
                // Entries are joined with ';' before succ. Two entries give e1;e2;succ; an empty
                // log gives just succ.
                for (String entry : openLog) {
                    sb.append(entry).append(';');
                }
                return sb.append("succ").toString();
            }
            case "07": // garage status: 01 after an open, 00 before
                // Any open in the log, by any protocol, makes the status 01.
                return (openLog.isEmpty() ? "00" : "01") + "succ";
            case "17": { // paired users
                StringBuilder sb = new StringBuilder();
                for (User u : users.values()) {
                    // An admin named A and a guest named B give A,01;B,02;succ.
                    sb.append(u.name).append(',').append(u.admin ? "01" : "02").append(';');
                }
                return sb.append("succ").toString();
            }
            case "22": // open-door password: the new one follows the key's secret
                // The new password is the six characters at 31..37.
                doorPassword = head.substring(31, 37);
                return "succ";
            case "89": // factory reset: the lock forgets every paired key
                // Only the users go; the open log and the door password stay. Former keys then
                // fall through to the pairing check and get fails.
                users.clear();
                return "succ";
            case "08":
            case "09":
                return "failf"; // this key is paired already
            default:
                return "LOSE";
        }
    }

    /** The name part of Utils.getInfo: padding '#' dropped. */
    private static String userName(String info) {
        return info.replace("#", "");
    }

    private static boolean withinTenMinutes(String time, String pattern) {
        try {
            // Locale.US keeps the digits and field parsing independent of the test machine's
            // locale.
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            Date sent = f.parse(time);
            // The current time is formatted and parsed again, so it loses the same fields as the
            // received one: with MMddHHmm both land in the same year, and seconds are dropped on
            // both sides.
            Date now = f.parse(f.format(new Date()));
            // The difference is absolute, so a time up to ten minutes ahead also passes: nine
            // minutes either way passes, eleven fails.
            return Math.abs(now.getTime() - sent.getTime()) <= 10 * 60 * 1000L;
        } catch (ParseException e) {
            // An unparseable time counts as outside the window.
            return false;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    // 0x43 0x59 frames: head(2) length(1) type(1) payload crc16(2)

    private byte[] aesKey(String secret) {
        // The MAC without colons plus the secret, upper-cased, keeping the last 16 bytes. With MAC
        // AA:BB:CC:00:01:01 and secret 123456 this is AABBCC000101123456, and the key is
        // BBCC000101123456. A combination shorter than 16 characters makes copyOfRange throw.
        byte[] all = (mac.replace(":", "") + secret).toUpperCase(Locale.US).getBytes(StandardCharsets.US_ASCII);
        return Arrays.copyOfRange(all, all.length - 16, all.length);
    }

    private synchronized byte[] answerProtobufFrame(byte[] in) {
        if (in.length < 3) {
            return null;
        }
        // The length byte counts the payload only. A payload of 16 needs 4 + 16 + 2 = 22 bytes, so
        // the first 20-byte write returns null and the frame completes with the next one.
        int length = in[2] & 0xff;
        if (in.length < 4 + length + 2) {
            return null;
        }
        // The CRC covers the head, length, type and payload, and is compared with the two bytes
        // after them.
        int crc = ProtocolCrc16.crc16_ccitt(in, 4 + length);
        if ((ByteArrayUtil.getShort(in, 4 + length) & 0xffff) != crc) {
            return new byte[0];
        }
        // The type byte is used as its unsigned decimal string, so 0x05 becomes "5", the only type
        // that is logged as an open.
        String type = String.valueOf(in[3] & 0xff);
        byte[] payload = Arrays.copyOfRange(in, 4, 4 + length);
        // Each user's key is tried in enrolment order, and the first one whose decrypt gives a
        // result answers the frame.
        for (User user : users.values()) {
            byte[] key = aesKey(user.secret);
            if (AESAlgorithm.decrypt(payload, key) != null) {
                if ("5".equals(type)) {
                    openLog.add(now("yyMMddHHmm") + "," + user.name);
                }
                byte[] body = TSLPublic.TSLCommonResponse.newBuilder().setResponseCode(1001).build().toByteArray();
                // The success reply is encrypted with the same key and framed with the request's
                // type.
                return Utils.genFrameData(AESAlgorithm.encrypt(body, key), type);
            }
        }
        // When no user's key decrypts the payload, the refusal 4001 is framed unencrypted with the
        // same type.
        byte[] denied = TSLPublic.TSLCommonResponse.newBuilder().setResponseCode(4001).build().toByteArray();
        return Utils.genFrameData(denied, type);
    }

    // 0xAA TLV frames: magic msgId ~msgId len(2) tlv crc16(2)

    private synchronized byte[] answerTlvFrame(byte[] in) {
        if (in.length < CommonFrame.HEADLEN) {
            return null;
        }
        // The two length bytes are read big-endian: 0x01 0x20 gives 288 bytes of TLV data.
        int length = ((in[3] & 0xff) << 8) | (in[4] & 0xff);
        int total = CommonFrame.HEADLEN + length + 2;
        if (in.length < total) {
            return null;
        }
        short crc = CrcUtil.calcCrc16(Arrays.copyOfRange(in, 0, CommonFrame.HEADLEN + length));
        // A frame is rejected on a CRC mismatch or when the second byte is not the bitwise
        // complement of the first (0x12 must be followed by 0xED).
        if (ByteArrayUtil.getShort(in, CommonFrame.HEADLEN + length) != crc || in[1] != (byte) ~in[2]) {
            return new byte[0];
        }
        TlvBox box = TlvBox.parse(in, CommonFrame.HEADLEN, length);
        // Only tag 0x0500 is looked at; a frame without it gets the empty, silent answer.
        byte[] value = box.getBytesValue((short) 0x0500);
        if (value == null) {
            return new byte[0];
        }
        ResponseOuter.TSLBLEDeviceCommonResponse.Builder reply = ResponseOuter.TSLBLEDeviceCommonResponse.newBuilder();
        try {
            LockRequestOuter.TSLBLEDeviceLOCKRequest request = LockRequestOuter.TSLBLEDeviceLOCKRequest.parseFrom(value);
            // A matching code logs the phone number from the request as the opener.
            if (request.getSecurity() == gateCode) {
                openLog.add(now("yyMMddHHmm") + "," + request.getPhoneNo());
                reply.setStatus(0).setReserved("opened");
            } else {
                reply.setStatus(4001).setReserved("security code refused");
            }
        } catch (Exception e) {
            // Any parse failure becomes status 3002 instead of an exception on the GATT thread.
            reply.setStatus(3002).setReserved("unreadable request");
        }
        TlvBox out = new TlvBox();
        out.putBytesValue((short) 0x0600, reply.build().toByteArray());
        // The reply echoes the request's message id from the frame's second byte.
        return new CommonFrame(in[1], out).toBytes();
    }
}
