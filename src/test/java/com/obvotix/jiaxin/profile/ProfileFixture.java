/*
 * Builds the accounts, members and bound devices the profile tests start from, calling the app's
 * own Retrofit services and the TestServer's stores so the data is created the way the screens
 * would create it. Every call runs synchronously through execute and acts as whoever is signed in,
 * so tests must sign in first.
 */
package com.obvotix.jiaxin.profile;

import com.obvotix.jiaxin.TestServer;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Accounts, members and devices the profile tests start from, made through the app's own services. */
final class ProfileFixture {

    /**
     * Counter for device serials; being static, it keeps counting across the whole run, so the
     * first call yields PF000001 and the next PF000002.
     */
    private static int serial;

    /** Registers another account; its phone number. */
    static String otherAccount() throws IOException {
        String phone = TestServer.newPhone();
        // The password is sent as its MD5 hash, as the app sends passwords.
        TestServer.register("friend" + phone, phone, Md5.getMD5("secret2"));
        return phone;
    }

    /** Adds the account with this phone as a member of the signed-in user. */
    static void addMember(String name, String phone) throws IOException {
        MemberService service = XTRetrofit.getTargetService(MemberService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("phone", phone);
        params.put("phoneArea", "86");
        // Asks for a code first; the server stores it under the area code joined to the phone,
        // which is where lastCode reads it back.
        service.getVerification(params).execute();
        params.put("code", TestServer.get().accounts.lastCode("86" + phone));
        params.put("name", name);
        service.addMember(params).execute();
    }

    /** A gate controller bound to the signed-in user. */
    static RegionDeviceInfo boundDevice(String name) throws IOException {
        String id = TestServer.get().devices.addMachine("PF" + String.format("%06d", ++serial), "GATE_CONTROLLER", name, "", "").id;
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        XTRetrofit.getTargetService(DeviceService.class).bindDevice(params).execute();
        // Reads the device back from the user's list, so callers get the server's full record
        // rather than just the id.
        for (RegionDeviceInfo device : userDevices()) {
            if (device.getId().equals(id)) {
                return device;
            }
        }
        throw new IllegalStateException("not bound: " + id);
    }

    static List<RegionDeviceInfo> userDevices() throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        // Only the first 100 devices are fetched.
        params.put("rows", 100);
        RegionDeviceListWrapper wrapper = XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params).execute().body().result;
        return wrapper.getList();
    }
}
