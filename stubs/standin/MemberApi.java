// Stand-in cloud server, members, device sharing and transfer, messages and the app version. Part of standin.CloudServer.
// A member is another account that the user added under a name, after a code sent to that account's phone or email;
// devices and regions are shared with members one by one; devices go to another account after a code sent to it and
// the user's own password. The operation log records what each account did; the version check answers from the
// versions stored with publishVersion.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MemberApi {

    static class Member {
        final String id = UUID.randomUUID().toString();
        final String ownerId;
        final AccountApi.Account account;
        final String name;

        Member(String ownerId, AccountApi.Account account, String name) {
            this.ownerId = ownerId;
            this.account = account;
            this.name = name;
        }
    }

    private final CloudServer server;

    private final List<Member> members = new ArrayList<>();

    private final List<Map<String, Object>> operations = new ArrayList<>();

    private final List<Map<String, Object>> versions = new ArrayList<>();

    MemberApi(CloudServer server) {
        this.server = server;
        server.route("/api-user/mobile/member/send_code", r -> {
            r.user();
            target(r);
            server.accounts.sendCode(key(r));
            return null;
        });
        server.route("/api-user/mobile/member/add_member", r -> {
            AccountApi.Account user = r.user();
            String name = r.require("name");
            AccountApi.Account account = confirmedTarget(r);
            if (account == user) {
                throw new CloudServer.ApiError(0, "you cannot add yourself");
            }
            synchronized (this) {
                for (Member member : members) {
                    if (member.ownerId.equals(user.id) && member.account == account) {
                        throw new CloudServer.ApiError(0, "this account is a member already");
                    }
                }
                members.add(new Member(user.id, account, name));
            }
            addOperation(user.id, "", "added member " + name);
            return null;
        });
        server.route("/api-user/mobile/member/del_member", r -> {
            AccountApi.Account user = r.user();
            Member member = member(user, r.require("id"));
            synchronized (this) {
                members.remove(member);
            }
            addOperation(user.id, "", "removed member " + member.name);
            return null;
        });
        server.route("/api-user/mobile/member/list_member", r -> {
            AccountApi.Account user = r.user();
            String devId = r.get("devId");
            String areaId = r.get("areaId");
            DeviceApi.Machine machine = devId.isEmpty() ? null : owned(user, devId);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (Member member : members) {
                    if (member.ownerId.equals(user.id)) {
                        boolean shared = machine != null ? isShared(machine, member.account.id)
                                : !areaId.isEmpty() && server.regions.isShared(areaId, member.account.id);
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("id", member.id);
                        info.put("name", member.name);
                        info.put("account", member.account.phone != null ? member.account.phone : member.account.email);
                        info.put("state", shared ? 1 : 0);
                        list.add(info);
                    }
                }
            }
            return CloudServer.page(list, r);
        });
        server.route("/api-user/mobile/member/share_device", r -> {
            AccountApi.Account user = r.user();
            Member member = member(user, r.require("memberId"));
            DeviceApi.Machine machine = owned(user, r.require("devId"));
            boolean on = "1".equals(r.get("state"));
            synchronized (server.devices) {
                if (on) {
                    machine.sharedWith.add(member.account.id);
                } else {
                    machine.sharedWith.remove(member.account.id);
                }
            }
            addOperation(user.id, machine.prdSn, (on ? "shared " : "stopped sharing ") + machine.prdName + " with " + member.name);
            return null;
        });
        server.route("/api-user/mobile/member/share_area", r -> {
            AccountApi.Account user = r.user();
            Member member = member(user, r.require("memberId"));
            boolean on = "1".equals(r.get("state"));
            server.regions.share(user, r.require("areaId"), member.account.id, on);
            addOperation(user.id, "", (on ? "shared a region with " : "stopped sharing a region with ") + member.name);
            return null;
        });
        server.route("/api-user/mobile/member/device_tran", r -> transfer(r, null));
        server.route("/api-user/mobile/member/device_tran_sig", r -> transfer(r, r.require("devId")));
        server.route("/api-user/mobile/user/modify_name", r -> {
            AccountApi.Account user = r.user();
            user.name = r.require("name");
            addOperation(user.id, "", "changed the user name to " + user.name);
            return null;
        });
        server.route("/api-user/mobile/user/list_operate_log", r -> {
            AccountApi.Account user = r.user();
            String prdSn = r.get("prdSn");
            long from = CloudServer.day(r.get("startTime"), 0);
            long to = CloudServer.day(r.get("endTime"), 24L * 3600 * 1000);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (operations) {
                for (Map<String, Object> entry : operations) {
                    long time = (Long) entry.get("gmtCreate");
                    if (user.id.equals(entry.get("accountId")) && (prdSn.isEmpty() || prdSn.equals(entry.get("prdSn")))
                            && (from < 0 || time >= from) && (to < 0 || time < to)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("content", entry.get("content"));
                        item.put("gmtCreate", time);
                        list.add(0, item);
                    }
                }
            }
            return CloudServer.page(list, r);
        });
        server.route("/api-user/mobile/version/check_update", r -> {
            int[] current = {CloudServer.number(r.require("ver1")), CloudServer.number(r.require("ver2")), CloudServer.number(r.require("ver3"))};
            Map<String, Object> newest = null;
            synchronized (versions) {
                for (Map<String, Object> version : versions) {
                    if (version.get("appId").equals(CloudServer.number(r.get("app").isEmpty() ? "0" : r.get("app")))
                            && compare(parts((String) version.get("versionName")), newest == null ? current
                            : parts((String) newest.get("versionName"))) > 0) {
                        newest = version;
                    }
                }
            }
            return newest;
        });
    }

    /** A new version of app 0 (the phone app) is published: the version check offers it to older apps. */
    public void publishVersion(int versionCode, String versionName, String downloadUrl, String title, String detail) {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("appId", 0);
        version.put("versionCode", versionCode);
        version.put("versionName", versionName);
        version.put("downloadUrl", downloadUrl);
        version.put("updateLogTitle", title);
        version.put("updateLogDetail", detail);
        synchronized (versions) {
            versions.add(version);
        }
    }

    /** Records an operation of the account in its operation log; prdSn names the device, "" for none. */
    public void addOperation(String accountId, String prdSn, String content) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("accountId", accountId);
        entry.put("prdSn", prdSn);
        entry.put("content", content);
        entry.put("gmtCreate", System.currentTimeMillis());
        synchronized (operations) {
            operations.add(entry);
        }
    }

    /** Transfers one device (devId) or all the user's own devices to the account the code was sent to. */
    private Object transfer(CloudServer.Request r, String devId) throws CloudServer.ApiError {
        AccountApi.Account user = r.user();
        if (!r.require("passwd").equals(user.passwd)) {
            throw new CloudServer.ApiError(0, "wrong password");
        }
        AccountApi.Account target = confirmedTarget(r);
        if (target == user) {
            throw new CloudServer.ApiError(0, "the devices are yours already");
        }
        List<DeviceApi.Machine> moved = new ArrayList<>();
        for (Map<String, Object> device : server.devices.boundDevices(user)) {
            if (Integer.valueOf(1).equals(device.get("isBind")) && (devId == null ? "".equals(device.get("hostId"))
                    : devId.equals(device.get("id")) || devId.equals(device.get("hostId")))) {
                moved.add(server.devices.product((String) device.get("prdSn")));
            }
        }
        if (moved.isEmpty()) {
            throw new CloudServer.ApiError(0, "only the owner can transfer a device");
        }
        for (DeviceApi.Machine machine : moved) {
            server.devices.transfer(machine, target.id);
            addOperation(user.id, machine.prdSn, "transferred " + machine.prdName + " to " + target.name);
        }
        return null;
    }

    /** The phone (type 0, area code and number) or email (type 1) the code goes to. */
    private static String key(CloudServer.Request r) throws CloudServer.ApiError {
        return "1".equals(r.get("type")) ? r.require("email") : CloudServer.areaOf(r) + r.require("phone");
    }

    /** The registered account named by the phone or email. */
    private AccountApi.Account target(CloudServer.Request r) throws CloudServer.ApiError {
        AccountApi.Account account = "1".equals(r.get("type")) ? server.accounts.byEmail(r.require("email"))
                : server.accounts.byPhone(CloudServer.areaOf(r), r.require("phone"));
        if (account == null) {
            throw new CloudServer.ApiError(0, "this account is not registered");
        }
        return account;
    }

    /** The target account, once the code sent to it is given back. */
    private AccountApi.Account confirmedTarget(CloudServer.Request r) throws CloudServer.ApiError {
        server.accounts.checkCode(key(r), r.get("code"));
        return target(r);
    }

    private synchronized Member member(AccountApi.Account user, String id) throws CloudServer.ApiError {
        for (Member member : members) {
            if (member.id.equals(id) && member.ownerId.equals(user.id)) {
                return member;
            }
        }
        throw new CloudServer.ApiError(0, "no such member");
    }

    /** A device the user owns, as the device cloud keeps it. */
    private DeviceApi.Machine owned(AccountApi.Account user, String devId) throws CloudServer.ApiError {
        Map<String, Object> device = server.devices.boundDevice(user, devId);
        if (device == null || !Integer.valueOf(1).equals(device.get("isBind"))) {
            throw new CloudServer.ApiError(0, "only the owner can change this device");
        }
        return server.devices.product((String) device.get("prdSn"));
    }

    private boolean isShared(DeviceApi.Machine machine, String accountId) {
        synchronized (server.devices) {
            return machine.sharedWith.contains(accountId);
        }
    }

    private static int[] parts(String versionName) throws CloudServer.ApiError {
        String[] parts = versionName.split("\\.");
        return new int[]{CloudServer.number(parts[0]), CloudServer.number(parts[1]), CloudServer.number(parts[2])};
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }
}
