// Stand-in cloud server, regions, their devices, default region, sharing and transfer. Part of standin.CloudServer.
// A region (area) belongs to one account and may be shared with others; each account has at most one default
// region; a device sits in at most one region of its owner. Area device lists take "areaId" and "list" (device ids,
// comma-joined).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegionApi {

    static class Area {
        final String id;
        String ownerId;
        String name;
        String descr;
        int model;
        final Set<String> devices = new LinkedHashSet<>();
        final Set<String> sharedWith = new HashSet<>();

        Area(String id) {
            this.id = id;
        }
    }

    /** A gate command (DeviceApi's onoff) as the last operation and the door state, in Chinese and English. */
    private static final String[][] OPS = {
            {"开门", "Open", "已开", "Opened"},
            {"关门", "Close", "已关", "Closed"},
            {"停止", "Stop", "已停", "Stopped"},
            {"锁定", "Lock", "已锁", "Locked"},
            {"行人", "Pedestrian", "行人", "Pedestrian"},
            {"循环", "Loop", "循环", "Loop"}};

    private final CloudServer server;

    private final List<Area> areas = new ArrayList<>();

    /** Account id to the id of its default region. */
    private final Map<String, String> defaults = new HashMap<>();

    private int nextId = 1;

    RegionApi(CloudServer server) {
        this.server = server;
        server.route("/api-user/mobile/user_area/list_area", r -> {
            AccountApi.Account user = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (Area area : areas) {
                    if (visible(area, user)) {
                        list.add(info(area, user));
                    }
                }
            }
            return CloudServer.page(list, r);
        });
        server.route("/api-user/mobile/user_area/add_area", r -> {
            AccountApi.Account user = r.user();
            String name = r.require("name");
            Area area;
            synchronized (this) {
                area = new Area(String.valueOf(nextId++));
                area.ownerId = user.id;
                area.name = name;
                area.descr = r.get("descr");
                area.model = r.get("model").isEmpty() ? 0 : CloudServer.number(r.get("model"));
                areas.add(area);
            }
            Map<String, Object> result = new HashMap<>();
            result.put("area", info(area, user));
            return result;
        });
        server.route("/api-user/mobile/user_area/update_area", r -> {
            AccountApi.Account user = r.user();
            synchronized (this) {
                Area area = owned(r.require("id"), user);
                area.name = r.require("name");
                area.descr = r.get("descr");
            }
            return null;
        });
        server.route("/api-user/mobile/user_area/del_area", r -> {
            AccountApi.Account user = r.user();
            synchronized (this) {
                Area area = owned(r.require("id"), user);
                areas.remove(area);
                defaults.values().removeIf(area.id::equals);
            }
            return null;
        });
        server.route("/api-user/mobile/user_area/set_first_area", r -> {
            AccountApi.Account user = r.user();
            synchronized (this) {
                Area area = find(r.require("areaId"));
                if (!visible(area, user)) {
                    throw new CloudServer.ApiError(0, "no such region");
                }
                if ("1".equals(r.get("type"))) {
                    defaults.put(user.id, area.id);
                } else {
                    defaults.remove(user.id, area.id);
                }
            }
            return null;
        });
        server.route("/api-user/mobile/user_area/list_area_device", r -> {
            AccountApi.Account user = r.user();
            List<Map<String, Object>> list;
            synchronized (this) {
                Area area = find(r.require("areaId"));
                if (!visible(area, user)) {
                    throw new CloudServer.ApiError(0, "no such region");
                }
                list = areaDevices(area, user, r.get("prdType"));
            }
            return CloudServer.page(list, r);
        });
        server.route("/api-user/mobile/user_area/list_noarea_device", r -> {
            AccountApi.Account user = r.user();
            String prdType = r.get("prdType");
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                Set<String> placed = new HashSet<>();
                for (Area area : areas) {
                    if (area.ownerId.equals(user.id)) {
                        placed.addAll(area.devices);
                    }
                }
                for (Map<String, Object> device : server.devices.boundDevices(user)) {
                    if (!placed.contains(device.get("id")) && (prdType.isEmpty() || prdType.equals(device.get("prdType")))) {
                        list.add(device);
                    }
                }
            }
            return CloudServer.page(list, r);
        });
        server.route("/api-user/mobile/user_area/area_add_device", r -> {
            AccountApi.Account user = r.user();
            synchronized (this) {
                Area area = owned(r.require("areaId"), user);
                List<String> ids = ids(r);
                for (String id : ids) {
                    if (server.devices.boundDevice(user, id) == null) {
                        throw new CloudServer.ApiError(0, "the device is not bound to this account");
                    }
                }
                for (Area other : areas) {
                    if (other.ownerId.equals(user.id)) {
                        other.devices.removeAll(ids);
                    }
                }
                area.devices.addAll(ids);
            }
            return null;
        });
        server.route("/api-user/mobile/user_area/area_del_device", r -> {
            AccountApi.Account user = r.user();
            synchronized (this) {
                owned(r.require("areaId"), user).devices.removeAll(ids(r));
            }
            return null;
        });
        server.route("/api-user/mobile/user/modify_device_name", r -> {
            server.devices.rename(r.user(), r.require("id"), r.require("prdName"));
            return null;
        });
        server.route("/api-user/mobile/user/get_user_dev_status", r -> {
            AccountApi.Account user = r.user();
            DeviceApi.Machine machine = server.devices.product(r.require("prdSn"));
            if (machine == null || server.devices.boundDevice(user, machine.id) == null || !machine.id.equals(r.get("id"))) {
                throw new CloudServer.ApiError(0, "the device is not bound to this account");
            }
            Map<String, Object> status = new LinkedHashMap<>();
            synchronized (server.devices) {
                boolean known = machine.onoff >= 0 && machine.onoff < OPS.length;
                status.put("waitTime", String.valueOf(machine.waitTime));
                status.put("isOnline", String.valueOf(machine.isOnline));
                status.put("lastOpstr", known ? OPS[machine.onoff][0] : "");
                status.put("lastOpen", known ? OPS[machine.onoff][1] : "");
                status.put("onoffStr", known ? OPS[machine.onoff][2] : "");
                status.put("onoffEn", known ? OPS[machine.onoff][3] : "");
                status.put("onoffTime", known ? String.valueOf(machine.onoffTime) : "");
                status.put("lastOptime", known ? String.valueOf(machine.onoffTime) : "");
            }
            Map<String, Object> result = new HashMap<>();
            result.put("device", status);
            return result;
        });
        server.route("/api-user/mobile/user_area/trans_area", r -> {
            AccountApi.Account user = r.user();
            String account = r.require("account");
            if (!r.get("passwd").equals(user.passwd)) {
                throw new CloudServer.ApiError(0, "wrong password");
            }
            AccountApi.Account target = account.contains("@") ? server.accounts.byEmail(account)
                    : server.accounts.byPhone(user.phoneArea == null ? "86" : user.phoneArea, account);
            if (target == null) {
                throw new CloudServer.ApiError(0, "no such account");
            }
            if (target == user) {
                throw new CloudServer.ApiError(0, "the region is yours already");
            }
            synchronized (this) {
                Area area = owned(r.require("areaId"), user);
                area.ownerId = target.id;
                area.sharedWith.remove(target.id);
                defaults.remove(user.id, area.id);
                // The region's devices go with it.
                for (Map<String, Object> device : areaDevices(area, user, "")) {
                    DeviceApi.Machine machine = server.devices.product((String) device.get("prdSn"));
                    if (user.id.equals(machine.ownerId)) {
                        server.devices.transfer(machine, target.id);
                    }
                }
            }
            return null;
        });
    }

    /** The user's devices (as DeviceApi shows them) in the region, of the type asked for, if any. */
    private List<Map<String, Object>> areaDevices(Area area, AccountApi.Account user, String prdType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : area.devices) {
            Map<String, Object> device = server.devices.boundDevice(user, id);
            if (device != null && (prdType.isEmpty() || prdType.equals(device.get("prdType")))) {
                list.add(device);
            }
        }
        return list;
    }

    /** Shares a region of owner's with another account (on) or stops sharing it. */
    public synchronized void share(AccountApi.Account owner, String areaId, String accountId, boolean on) throws CloudServer.ApiError {
        Area area = owned(areaId, owner);
        if (on) {
            area.sharedWith.add(accountId);
        } else {
            area.sharedWith.remove(accountId);
            defaults.remove(accountId, areaId);
        }
    }

    /** Whether the region is shared with the account. */
    public synchronized boolean isShared(String areaId, String accountId) {
        for (Area area : areas) {
            if (area.id.equals(areaId)) {
                return area.sharedWith.contains(accountId);
            }
        }
        return false;
    }

    /** The device ids of "list", comma-joined. */
    private static List<String> ids(CloudServer.Request r) throws CloudServer.ApiError {
        List<String> ids = new ArrayList<>();
        for (String id : r.require("list").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean visible(Area area, AccountApi.Account user) {
        return area.ownerId.equals(user.id) || area.sharedWith.contains(user.id);
    }

    private Area find(String id) throws CloudServer.ApiError {
        for (Area area : areas) {
            if (area.id.equals(id)) {
                return area;
            }
        }
        throw new CloudServer.ApiError(0, "no such region");
    }

    /** The region, when the user owns it; a shared region can't be changed by the one it's shared with. */
    private Area owned(String id, AccountApi.Account user) throws CloudServer.ApiError {
        Area area = find(id);
        if (!area.ownerId.equals(user.id)) {
            throw new CloudServer.ApiError(0, area.sharedWith.contains(user.id) ? "only the owner can do this" : "no such region");
        }
        return area;
    }

    /** The region as the app's RegionInfo reads it: type 1 for the owner, 2 for those it's shared with. */
    private Map<String, Object> info(Area area, AccountApi.Account user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", area.id);
        info.put("name", area.name);
        info.put("descr", area.descr);
        info.put("model", area.model);
        info.put("firstArea", area.id.equals(defaults.get(user.id)) ? 1 : 0);
        info.put("type", area.ownerId.equals(user.id) ? 1 : 2);
        return info;
    }
}
