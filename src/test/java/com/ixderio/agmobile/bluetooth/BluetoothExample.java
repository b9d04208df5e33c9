package com.ixderio.agmobile.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.ixderio.agmobile.bluetooth.model.AccuracyData;
import com.ixderio.agmobile.bluetooth.model.LocationData;
import com.ixderio.agmobile.bluetooth.model.LogData;
import com.ixderio.agmobile.bluetooth.model.PowerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Function;

/**
 * The Bluetooth GNSS receiver service as a library's user runs it: a paired receiver, the manager
 * that starts BluetoothConnectService, a connection, three requests (location, accuracy, power)
 * answered in the receiver's protocol, the receiver switched off. It prints what the listeners
 * received and what the log holds. Robolectric's Bluetooth shadows are the host; the receiver is a
 * thread on the other end of the shadow socket that answers each command it reads.
 * <p>
 * Run: {@code mvn -B -ntp test -Dtest=BluetoothExample -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothExample {

    static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** The service that the last start() started. */
    static ServiceController<BluetoothConnectService> service;

    @Test
    public void run() throws Exception {
        List<String> heard = new ArrayList<>();
        BluetoothDataManager manager = start(heard);
        BluetoothDevice device = pairedReceiver();
        Receiver receiver = new Receiver(device, command -> {
            switch (command.split("[,*]")[1]) {
                case "11":
                    return reply("11,28.1956,112.9723,52.4");
                case "81":
                    return reply("81,0.012,0.025");
                case "41":
                    return reply("41,87");
                default:
                    return null;
            }
        });
        manager.connect(device);
        waitFor(() -> manager.getConnectedDevice() != null);

        manager.requestLocation(new DataCallback<LocationData>() {
            @Override
            public void onCallback(LocationData data) {
                heard.add(String.format(Locale.US, "location %.4f, %.4f, %.1f m", data.getLatitude(), data.getLongitude(), data.getAltitude()));
            }

            @Override
            public void onError(int errorCode, Exception e) {
                heard.add("error " + errorCode + " " + e.getMessage());
            }
        });
        manager.requestAccuracy(1, new DataCallback<AccuracyData>() {
            @Override
            public void onCallback(AccuracyData data) {
                heard.add(String.format(Locale.US, "accuracy %.3f m horizontal, %.3f m vertical", data.getHorizontal(), data.getVertical()));
            }

            @Override
            public void onError(int errorCode, Exception e) {
                heard.add("error " + errorCode + " " + e.getMessage());
            }
        });
        manager.requestPower(new DataCallback<PowerData>() {
            @Override
            public void onCallback(PowerData data) {
                heard.add("power " + data.getPower() + "%");
            }

            @Override
            public void onError(int errorCode, Exception e) {
                heard.add("error " + errorCode + " " + e.getMessage());
            }
        });
        waitFor(() -> heard.size() >= 5);
        receiver.switchOff();
        waitFor(() -> heard.size() >= 6);

        for (String line : heard) {
            System.out.println("listener: " + line);
        }
        for (LogData log : manager.getLogManager().getLogs()) {
            System.out.println("log: action " + log.getActionType() + ", error " + log.getErrorCode()
                    + (log.getResult() == null ? "" : ", " + log.getResult().getRawData()));
        }
        manager.destroy();
        service.destroy();
    }

    /** The manager with a status listener that writes to heard, and its service started as the host starts it. */
    static BluetoothDataManager start(List<String> heard) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDataManager manager = BluetoothDataManager.getInstance(app);
        Intent service = shadowOf(app).getNextStartedService();
        BluetoothExample.service = Robolectric.buildService(BluetoothConnectService.class, service).create().startCommand(0, 1);
        manager.setStatusListener(new StatusListener() {
            @Override
            public void onConnecting(BluetoothDevice device) {
                heard.add("connecting " + device.getAddress());
            }

            @Override
            public void onConnected(BluetoothDevice device) {
                heard.add("connected " + device.getAddress());
            }

            @Override
            public void onDisconnected(BluetoothDevice device) {
                heard.add("disconnected " + device.getAddress());
            }

            @Override
            public void onConnectFailed(BluetoothDevice device) {
                heard.add("connect failed " + device.getAddress());
            }
        });
        return manager;
    }

    /** A receiver that the user has paired with. */
    static BluetoothDevice pairedReceiver() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:1B:35:0A:11:7C");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        return device;
    }

    /** A reply sentence of the receiver's protocol: "$AGR,body*hh\r\n", hh the XOR of the body. */
    static String reply(String fields) {
        String body = "AGR," + fields;
        int sum = 0;
        for (char c : body.toCharArray()) {
            sum ^= c;
        }
        return String.format(Locale.US, "$%s*%02X\r\n", body, sum);
    }

    /** Runs the main looper until done holds, or about 8 s have passed. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The receiver on the other end of the shadow socket: a thread that reads each command the
     * service writes and sends back what answer gives for it (nothing for null). When it is
     * switched off the thread ends, and the service's next read fails as on a dropped link.
     */
    static final class Receiver extends Thread {
        private final BluetoothSocket socket;
        private final Function<String, String> answer;
        private volatile boolean on = true;

        Receiver(BluetoothDevice device, Function<String, String> answer) throws Exception {
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            this.answer = answer;
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            try {
                BufferedReader commands = new BufferedReader(new InputStreamReader(shadowOf(socket).getOutputStreamSink(), StandardCharsets.US_ASCII));
                OutputStream out = shadowOf(socket).getInputStreamFeeder();
                while (on) {
                    if (!commands.ready()) {
                        Thread.sleep(10);
                        continue;
                    }
                    String reply = answer.apply(commands.readLine());
                    if (reply != null) {
                        out.write(reply.getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        void switchOff() throws InterruptedException {
            on = false;
            join();
        }
    }
}
