/*
 * Builds command sentences for the device and parses its reply sentences into typed records. Each
 * command is assembled by command(), which writes the head and code, appends the arguments and
 * closes with the XOR checksum. parseData splits received text at CRLF and passes each sentence to
 * parseSentence, which picks the record class from the code's tens digit and lets fill check the
 * field count and convert the fields. A record whose checksum, field count or numbers fail is
 * still returned, marked with data type -1. Instances hold no state, so one can be shared or made
 * per use.
 */
package com.ixderio.agmobile.bluetooth;

import android.text.TextUtils;

import com.ixderio.agmobile.bluetooth.model.AccuracyData;
import com.ixderio.agmobile.bluetooth.model.BaseBluetoothData;
import com.ixderio.agmobile.bluetooth.model.CompassData;
import com.ixderio.agmobile.bluetooth.model.CorsData;
import com.ixderio.agmobile.bluetooth.model.LocationData;
import com.ixderio.agmobile.bluetooth.model.LogData;
import com.ixderio.agmobile.bluetooth.model.MeasureData;
import com.ixderio.agmobile.bluetooth.model.PowerData;
import com.ixderio.agmobile.bluetooth.model.ProductData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 蓝牙数据协议：生成指令、解析返回数据
 * <p>
 * Every sentence is text in the NMEA style, ending with CRLF:
 * commands "$AGC,code[,arg...]*hh\r\n", replies "$AGR,code[,field...]*hh\r\n", where hh is the
 * XOR of the characters between '$' and '*' as two hex digits. The code is the action type that
 * the log records; its tens digit names the group (1 location, 2 measurement, 3 compass, 4 power,
 * 6 CORS, 7 bluetooth, 8 accuracy, 9 product) and its last digit the kind within the group.
 * <pre>
 * 11-13 location (arg data type)      reply: latitude, longitude, altitude
 * 14    location state                reply: state
 * 15    satellites                    reply: satellite count
 * 21    measure (args pitch, roll)    reply: distance, azimuth, pitch
 * 22/23 compass acc/mag settings (x, y, z)
 * 24/25 laser open/close, 26 laser state    reply: laser state
 * 31-35 compass data (by type)        reply: heading, pitch, roll
 * 36    compass data on/off (state)
 * 37    compass correction (type, act)      reply: state
 * 38    cancel compass correction (type)
 * 41    power                         reply: percent
 * 61    CORS state                    reply: state
 * 62    CORS settings (ip, port, apn, user, password)
 * 63    CORS settings query           reply: ip, port, apn, user
 * 64/65 CORS close/connect
 * 71    bluetooth name
 * 81/82 accuracy (by type)            reply: horizontal, vertical
 * 91    version and SN settings (one field: 4+2+2+2+4 digits)
 * 92    product info                  reply: the same 14-digit field
 * </pre>
 */
class BluetoothDataUtil {
    /**
     * START and END frame every sentence; getRawDataType checks a received piece against them, and
     * parseData splits on END.
     */
    private static final String START = "$";
    private static final String END = "\r\n";
    private static final String COMMAND_HEAD = "AGC";
    private static final String REPLY_HEAD = "AGR";

    // CORS查询类型对应的指令编号
    private static final int[] CORS_CODES = new int[]{61, 63};

    /**
     * 判断接收到的原始数据类型：1完整，2开头，3结尾，0中间部分，-1空数据
     */
    static int getRawDataType(String data) {
        // Start is tested first: "$AGR,41,80*hh\r\n" gives 1, "$AGR,41" gives 2, "80*hh\r\n" gives
        // 3, and a piece with neither gives 0.
        if (TextUtils.isEmpty(data)) return -1;
        boolean start = data.startsWith(START);
        boolean end = data.endsWith(END);
        if (start) return end ? 1 : 2;
        return end ? 3 : 0;
    }

    /**
     * 按指令设置日志的操作类型（指令编号），无法识别时为0
     */
    static void setActionTypeByCmd(LogData logData, String cmd) {
        // splitSentence returns the fields after "AGC", so fields[0] is the code; text that is
        // null or not a command yields null and the code stays 0.
        String[] fields = splitSentence(cmd, COMMAND_HEAD);
        int code = 0;
        if (fields != null && fields.length > 0) {
            try {
                code = Integer.parseInt(fields[0]);
            } catch (NumberFormatException e) {
                code = 0;
            }
        }
        logData.setActionType(code);
    }

    /**
     * 解析接收到的数据，可包含多条语句；无法识别的语句被忽略
     */
    BaseBluetoothData[] parseData(String data) {
        // Null only for empty input; text with no recognised sentence gives an empty array.
        if (TextUtils.isEmpty(data)) return null;
        List<BaseBluetoothData> list = new ArrayList<>();
        for (String sentence : data.split(END)) {
            // trim drops whitespace around the sentence, such as a lone '\n', so the prefix check
            // and the checksum see only the sentence text.
            BaseBluetoothData item = parseSentence(sentence.trim());
            if (item != null) list.add(item);
        }
        return list.toArray(new BaseBluetoothData[0]);
    }

    private BaseBluetoothData parseSentence(String sentence) {
        // Only text starting with "$AGR," is parsed; anything else returns null.
        if (!sentence.startsWith(START + REPLY_HEAD + ",")) return null;
        int star = sentence.lastIndexOf('*');
        // body runs from after '$' to before the last '*', or to the end when there is no '*', so
        // fields[0] is "AGR" and fields[1] is the code.
        String body = sentence.substring(1, star < 0 ? sentence.length() : star);
        // Limit -1 keeps trailing empty fields, so a reply ending in an empty value still counts
        // toward the field count that fill checks.
        String[] fields = body.split(",", -1);
        int code;
        try {
            code = Integer.parseInt(fields[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        BaseBluetoothData item;
        // The tens digit picks the class: code 63 gives 6, a CorsData, and code % 10 gives data
        // type 3. Codes below 10, negative codes and codes in groups 5 and 7 return null.
        switch (code / 10) {
            case 1:
                item = new LocationData();
                break;
            case 2:
                item = new MeasureData();
                break;
            case 3:
                item = new CompassData();
                break;
            case 4:
                item = new PowerData();
                break;
            case 6:
                item = new CorsData();
                break;
            case 8:
                item = new AccuracyData();
                break;
            case 9:
                item = new ProductData();
                break;
            default:
                return null;
        }
        item.setRawData(sentence);
        item.setDataType(code % 10);
        // The checksum is compared ignoring case, and a sentence without '*' is invalid; fields
        // are converted only after the checksum matches.
        boolean valid = star >= 0 && sentence.substring(star + 1).equalsIgnoreCase(checksum(body));
        if (valid) {
            try {
                valid = fill(item, code, fields);
            } catch (NumberFormatException e) {
                // A field that is not a number marks the record invalid instead of throwing out of
                // parseData.
                valid = false;
            }
        }
        // Invalid records keep their raw sentence but get data type -1, so callers can tell them
        // apart from dropped text.
        if (!valid) item.setDataType(-1);
        return item;
    }

    /**
     * 按指令编号填充字段，字段个数不符时返回false
     */
    private boolean fill(BaseBluetoothData item, int code, String[] f) {
        // n is the number of values after the code: "$AGR,41,80*hh" splits to {AGR, 41, 80}, so n
        // is 1 and the power becomes 80.
        int n = f.length - 2;
        if (item instanceof LocationData) {
            LocationData d = (LocationData) item;
            // Within a group, the exact code and n must match one branch; otherwise the method
            // returns false and the record is marked invalid.
            if (code == 14 && n == 1) d.setState(Integer.parseInt(f[2]));
            else if (code == 15 && n == 1) d.setSatellites(Integer.parseInt(f[2]));
            else if (code >= 11 && code <= 13 && n == 3) {
                d.setLatitude(Double.parseDouble(f[2]));
                d.setLongitude(Double.parseDouble(f[3]));
                d.setAltitude(Double.parseDouble(f[4]));
            } else return false;
        } else if (item instanceof MeasureData) {
            MeasureData d = (MeasureData) item;
            if (code == 21 && n == 3) {
                d.setDistance(Float.parseFloat(f[2]));
                d.setAzimuth(Float.parseFloat(f[3]));
                d.setPitch(Float.parseFloat(f[4]));
            } else if (code >= 24 && code <= 26 && n == 1) d.setLaserState(Integer.parseInt(f[2]));
            else return false;
        } else if (item instanceof CompassData) {
            CompassData d = (CompassData) item;
            if (code >= 31 && code <= 36 && n == 3) {
                d.setHeading(Float.parseFloat(f[2]));
                d.setPitch(Float.parseFloat(f[3]));
                d.setRoll(Float.parseFloat(f[4]));
            } else if ((code == 37 || code == 38) && n == 1) d.setState(Integer.parseInt(f[2]));
            else return false;
        } else if (item instanceof PowerData) {
            // Any code in group 4 is accepted when it carries one value, and likewise any code in
            // group 8 when it carries two.
            if (n != 1) return false;
            ((PowerData) item).setPower(Integer.parseInt(f[2]));
        } else if (item instanceof CorsData) {
            CorsData d = (CorsData) item;
            if (code == 61 && n == 1) d.setState(Integer.parseInt(f[2]));
            else if (code == 63 && n == 4) {
                d.setIp(f[2]);
                d.setPort(f[3]);
                d.setApn(f[4]);
                d.setUser(f[5]);
            } else return false;
        } else if (item instanceof AccuracyData) {
            if (n != 2) return false;
            ((AccuracyData) item).setHorizontal(Double.parseDouble(f[2]));
            ((AccuracyData) item).setVertical(Double.parseDouble(f[3]));
        } else if (item instanceof ProductData) {
            // The 14-digit field is cut 4+2+2+2+4: "00010203040005" gives main version 1, sub
            // version 2, channel 3, build 4 and sn 5.
            if (n != 1 || f[2].length() != 14) return false;
            ProductData d = (ProductData) item;
            String s = f[2];
            d.setMainVersion(Integer.parseInt(s.substring(0, 4)));
            d.setSubVersion(Integer.parseInt(s.substring(4, 6)));
            d.setChannel(Integer.parseInt(s.substring(6, 8)));
            d.setBuild(Integer.parseInt(s.substring(8, 10)));
            d.setSn(Integer.parseInt(s.substring(10, 14)));
        }
        return true;
    }

    String getLocationCommand(int dataType, int reqType) {
        // The code is 10 plus the request type, with the data type as argument: request 1 with
        // data type 2 gives "$AGC,11,2*hh\r\n".
        return command(10 + reqType, dataType);
    }

    String getMeasureCommand(float pitch, float roll) {
        return command(20 + MeasureData.DATA_MEASURE, format(pitch), format(roll));
    }

    String getMeasureCommand(int type) {
        // type is a MeasureData kind; for example, CONTROL_LASER_OPEN (4) gives code 24.
        return command(20 + type);
    }

    String getPowerCommand() {
        return command(41);
    }

    String getProductInfoCommand() {
        return command(92);
    }

    String getAccuracyCommand(int type) {
        return command(80 + type);
    }

    String getCompassCommand(int type) {
        return command(30 + type);
    }

    String getCorsCommand(int type) {
        // type must be 1 (state, code 61) or 2 (settings query, code 63); other values fall
        // outside CORS_CODES and throw.
        return command(CORS_CODES[type - 1]);
    }

    String getCorsControl(String cmd) {
        // Only "connect" (65) and "close" (64) are known; any other string, null included, gives
        // null.
        if ("connect".equals(cmd)) return command(65);
        if ("close".equals(cmd)) return command(64);
        return null;
    }

    String getCompassDataControl(int state) {
        return command(36, state);
    }

    String getCompassControl(int type, int act) {
        return command(37, type, act);
    }

    String getCompassCancel(int type) {
        return command(38, type);
    }

    String getCorsSettings(String ip, String port, String apn, String user, String password) {
        return command(62, ip, port, apn, user, password);
    }

    String getBtSettings(String name) {
        return command(71, name);
    }

    String getCompassAccSettings(float x, float y, float z) {
        return command(22, format(x), format(y), format(z));
    }

    String getCompassMagSettings(float x, float y, float z) {
        return command(23, format(x), format(y), format(z));
    }

    String getSNSettings(int mainVersion, int subVersion, int channel, int build, int sn) {
        // Each value is zero-padded to its width, 4+2+2+2+4, giving the 14-digit field that
        // product replies use; a value wider than its width makes the field longer.
        return command(91, String.format(Locale.US, "%04d%02d%02d%02d%04d", mainVersion, subVersion, channel, build, sn));
    }

    private static String format(float value) {
        // Locale.US keeps '.' as the decimal separator whatever the device locale; 1.5f gives
        // "1.5000".
        return String.format(Locale.US, "%.4f", value);
    }

    private static String command(int code, Object... args) {
        // body is everything between '$' and '*', the same span the reply checksum covers: code 41
        // with no arguments gives body "AGC,41" and the sentence "$AGC,41*6C\r\n".
        StringBuilder body = new StringBuilder(COMMAND_HEAD).append(',').append(code);
        for (Object arg : args) {
            // A null argument becomes an empty field, so later arguments keep their positions.
            body.append(',').append(arg == null ? "" : arg);
        }
        return START + body + "*" + checksum(body.toString()) + END;
    }

    // 异或校验，两位十六进制
    private static String checksum(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            // Each char is XORed in as its UTF-16 value; the & 0xFF keeps only the low byte, so
            // the result is always two hex digits.
            sum ^= body.charAt(i);
        }
        return String.format(Locale.US, "%02X", sum & 0xFF);
    }

    /**
     * 拆分语句，返回语句头之后的字段；格式不符时返回null
     */
    private static String[] splitSentence(String sentence, String head) {
        if (sentence == null || !sentence.startsWith(START + head + ",")) return null;
        int star = sentence.lastIndexOf('*');
        // Unlike parseSentence, this also skips the head, so fields[0] is the code; without '*',
        // the trimmed length drops the trailing CRLF.
        String body = sentence.substring(START.length() + head.length() + 1, star < 0 ? sentence.trim().length() : star);
        return body.split(",", -1);
    }
}
