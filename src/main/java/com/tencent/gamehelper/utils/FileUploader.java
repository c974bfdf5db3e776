/*
 * Sends one local file, with a fixed set of device, client, network and account fields, to a URL
 * as a single multipart/form-data POST and reports whether the server answered 200. uploadFile
 * checks its inputs and the file size, opens the connection, and writes the body in three steps:
 * the form fields built by buildFormFields, then the file part streamed in 1 KB chunks, then the
 * closing boundary. Both methods share BOUNDARY, so the header and every part separator agree. Any
 * exception becomes false, and the streams and connection are released in the finally block.
 */
package com.tencent.gamehelper.utils;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.mid.api.MidService;
import com.tencent.wegame.common.utils.NetTools;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class FileUploader {
    /**
     * Created once per process and used by every upload, so the Content-Type header and each part
     * delimiter in the body match.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();

    /**
     * Returns true only on response code 200. Any other code, including other 2xx codes, and every
     * exception give false.
     */
    public static boolean uploadFile(String filePath, String urlAddr) {
        InputStream fStream = null;
        HttpURLConnection con = null;
        DataOutputStream outStream = null;
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(urlAddr)) {
            TLog.i("HttpUtil", "filepath:" + filePath + ", urlAddr:" + urlAddr);
            return false;
        }
        try {
            File f = new File(filePath);
            // 8 MB upload limit
            if (f.length() > 8388608) {
                TLog.e("HttpUtil", "zip file too large, forbidden to upload");
                return false;
            }
            con = (HttpURLConnection) new URL(urlAddr).openConnection();
            con.setConnectTimeout(5000);
            con.setUseCaches(false);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            // Opening the output stream is where the connection is made, so network failures
            // surface here and are caught below.
            outStream = new DataOutputStream(con.getOutputStream());
            outStream.write(buildFormFields());
            StringBuilder sb = new StringBuilder();
            sb.append("--").append(BOUNDARY).append("\r\n");
            // The whole path given by the caller goes into filename, not just its last segment.
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + filePath + "\"\r\n");
            sb.append("Content-Type: application/zip\r\n\r\n");
            outStream.write(sb.toString().getBytes());
            fStream = new FileInputStream(new File(filePath));
            byte[] buffer = new byte[1024];
            while (true) {
                int len = fStream.read(buffer);
                if (len == -1) {
                    break;
                }
                outStream.write(buffer, 0, len);
            }
            // The CRLF ends the file data before the final delimiter, which is the boundary
            // followed by two dashes.
            outStream.write("\r\n".getBytes());
            byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
            boolean success = false;
            outStream.write(end_data);
            outStream.flush();
            // getResponseCode blocks until the server has read the body and replied. The second
            // call reads the stored code instead of sending again.
            TLog.i("HttpUtil", "responseCode:" + con.getResponseCode());
            if (con.getResponseCode() == 200) {
                success = true;
            }
            return success;
        } catch (Exception e) {
            TLog.i("HttpUtil", "uploadFile has exception:" + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            // Close failures are ignored so the remaining resources are still released.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
            if (fStream != null) {
                try {
                    fStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static byte[] buildFormFields() {
        // A TreeMap keeps keys sorted, so the fields are written in alphabetical key order, not
        // insertion order.
        Map<String, Object> params = new TreeMap<>();
        params.put("cDeviceId", "" + MidService.getMid(GameConfig.getInstance().getContext()));
        params.put("cDeviceImei", DeviceInfo.getInstance().getImei());
        params.put("cDeviceMac", DeviceInfo.getInstance().getMac());
        params.put("cDevicePPI", DeviceInfo.getInstance().getPpi());
        params.put("cDeviceScreenWidth", Integer.valueOf(DeviceInfo.getInstance().getScreenSize()[0]));
        params.put("cDeviceScreenHeight", Integer.valueOf(DeviceInfo.getInstance().getScreenSize()[1]));
        params.put("cDeviceModel", DeviceInfo.getInstance().getModel());
        params.put("cDeviceMem", DeviceInfo.getInstance().getMemory());
        params.put("cDeviceCPU", DeviceInfo.getInstance().getCpu());
        params.put("cClientVersionName", DeviceInfo.getInstance().getClientVersionName());
        params.put("cClientVersionCode", DeviceInfo.getInstance().getClientVersionCode());
        // Types 1 and 2 both report 2G with the operator name, 3 reports 3G, and 4 reports WIFI
        // with an empty operator. Any other value adds neither cDeviceNet nor cDeviceSP.
        switch (NetTools.getInstance().getNetType()) {
            case 1:
                params.put("cDeviceNet", "2G");
                params.put("cDeviceSP", NetTools.getInstance().getOperator());
                break;
            case 2:
                params.put("cDeviceNet", "2G");
                params.put("cDeviceSP", NetTools.getInstance().getOperator());
                break;
            case 3:
                params.put("cDeviceNet", "3G");
                params.put("cDeviceSP", NetTools.getInstance().getOperator());
                break;
            case 4:
                params.put("cDeviceNet", "WIFI");
                params.put("cDeviceSP", "");
                break;
        }
        params.put("cChannelId", "");
        params.put("cGameId", GameConfig.getInstance().getGameId());
        params.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        params.put("token", GlobalPrefs.getInstance().getString("token"));
        params.put("cSystem", DeviceInfo.getInstance().getSystem());
        params.put("cSystemVersionCode", DeviceInfo.getInstance().getSystemVersionCode());
        params.put("cSystemVersionName", DeviceInfo.getInstance().getSystemVersionName());
        params.put("cSkey", DeviceInfo.getInstance().getSkey());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            // Every value must be non-null. A null from any getter throws here, and uploadFile
            // catches it and returns false.
            String value = entry.getValue().toString();
            sb.append("--").append(BOUNDARY).append("\r\n");
            // Each part is a delimiter line, a header, a blank line, the value and a CRLF. The
            // next delimiter or the file part follows directly.
            sb.append("Content-Disposition: form-data;name=\"").append(key).append("\"").append("\r\n").append("\r\n");
            sb.append(value).append("\r\n");
        }
        // getBytes uses the platform default charset, as do the header writes in uploadFile.
        return sb.toString().getBytes();
    }
}
