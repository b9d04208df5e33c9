/*
 * Exercises one location request end to end on Robolectric, using BluetoothExample's manager,
 * paired device and receiver thread. requestLocation sets up a receiver that answers only commands
 * beginning "$AGC,11," with the given sentence, connects, waits for the link, sends the request
 * and waits until the callback writes into heard. Tests then check that text and the log entry.
 * tearDown stops the receiver thread before destroying the manager and service.
 */
package com.ixderio.agmobile.bluetooth;

import static com.ixderio.agmobile.bluetooth.BluetoothExample.reply;
import static com.ixderio.agmobile.bluetooth.BluetoothExample.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import com.ixderio.agmobile.bluetooth.model.LocationData;
import com.ixderio.agmobile.bluetooth.model.LogData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The receiver's replies reach a request's callback through BluetoothConnectService, as BluetoothExample runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothConnectServiceTest {

    /**
     * Status lines go to statuses and callback lines to heard, so heard.get(0) is always the
     * request's own result.
     */
    private final List<String> statuses = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    private BluetoothDataManager manager;
    private BluetoothExample.Receiver receiver;
    /**
     * Set by a test before requestLocation; JUnit makes a new instance per test, so other tests
     * see false.
     */
    private boolean startAgain;

    @After
    public void tearDown() throws Exception {
        receiver.switchOff();
        manager.destroy();
        BluetoothExample.service.destroy();
    }

    /** Connects to a receiver that answers a location request with the given reply, then asks for the location. */
    private void requestLocation(String answer) throws Exception {
        manager = BluetoothExample.start(statuses);
        BluetoothDevice device = BluetoothExample.pairedReceiver();
        receiver = new BluetoothExample.Receiver(device, command -> command.startsWith("$AGC,11,") ? answer : null);
        manager.connect(device);
        waitFor(() -> manager.getConnectedDevice() != null);
        if (startAgain) {
            // Starts the already running service a second time, with start id 2, while the
            // connection is open.
            BluetoothExample.service.startCommand(0, 2);
        }
        manager.requestLocation(new DataCallback<LocationData>() {
            @Override
            public void onCallback(LocationData data) {
                // Locale.US keeps the decimal point a dot whatever the default locale is.
                heard.add(String.format(Locale.US, "%.4f %.4f %.1f", data.getLatitude(), data.getLongitude(), data.getAltitude()));
            }

            @Override
            public void onError(int errorCode, Exception e) {
                heard.add(errorCode + " " + e.getMessage());
            }
        });
        waitFor(() -> !heard.isEmpty());
    }

    private String lastLog() {
        // Formats the log entry at index 0 as "actionType errorCode", e.g. "11 0" after a good
        // location reply.
        LogData log = manager.getLogManager().getLogs().get(0);
        return log.getActionType() + " " + log.getErrorCode();
    }

    @Test
    public void theReceiversLocationReplyArrivesParsedAndIsLogged() throws Exception {
        requestLocation(reply("11,28.1956,112.9723,52.4"));

        assertEquals("28.1956 112.9723 52.4", heard.get(0));
        assertEquals("11 0", lastLog());
    }

    @Test
    public void aSecondStartOfTheServiceLeavesTheConnectionAnswering() throws Exception {
        startAgain = true;
        requestLocation(reply("11,28.1956,112.9723,52.4"));

        assertEquals("28.1956 112.9723 52.4", heard.get(0));
    }

    @Test
    public void aReplyWithAWrongChecksumIsRejectedAsBadLocationData() throws Exception {
        // Overwrites the two characters after * with 00 and leaves the body as it was; the test
        // expects code 813 both in the callback and in the log.
        requestLocation(reply("11,28.1956,112.9723,52.4").replaceFirst("\\*..", "*00"));

        assertEquals("813 错误的定位数据", heard.get(0));
        assertEquals("11 813", lastLog());
    }
}
