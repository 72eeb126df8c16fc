// Stand-in cloud server, bound devices, their attributes, gate commands and logs. Part of standin.CloudServer.
// The machines themselves (gate controllers, robots, cameras) are plain stand-ins: a product made at the factory is
// added with addProduct, each command sent to it is recorded in its log and its state follows the command.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class DeviceApi {

    /** One machine known to the device cloud, and who has bound it. */
    public static class Machine {
        public final String id;
        public final String prdSn;
        public final String prdType;
        public String prdName;
        public String prdBrand = "";
        public String prdModel = "";
        String hostId = "";
        String addr = "";
        String cameraSn = "";
        String doorType = "";
        String doorCtrl = "";
        String doorKeynum = "";
        /** 0 offline; 1 to 4 online with that signal level (1 strongest). */
        public int isOnline = 1;
        /** Seconds a gate needs to finish a movement. */
        public int waitTime = 5;
        /** What the machine measures when asked (get_voltage / get_current). */
        public String voltage;
        public String current;
        /** The last on/off command it carried out (0 open, 1 close, 2 stop, ...), -1 for none, and when. */
        public int onoff = -1;
        long onoffTime;
        String ownerId;
        final Set<String> sharedWith = new LinkedHashSet<>();
        final Set<String> related = new LinkedHashSet<>();
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<Map<String, Object>> log = new ArrayList<>();

        Machine(String id, String prdSn, String prdType) {
            this.id = id;
            this.prdSn = prdSn;
            this.prdType = prdType;
            this.prdName = prdSn;
        }

        boolean boundTo(AccountApi.Account user) {
            return user.id.equals(ownerId) || sharedWith.contains(user.id);
        }

        void log(String content) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("content", content);
            entry.put("gmtCreate", System.currentTimeMillis());
            log.add(entry);
        }
    }

    private static final String[] ONOFF_NAMES = {"open", "close", "stop", "lock", "pedestrian", "loop"};

    /** sendFunc tags that set an attribute, and the attribute each one sets. */
    private static final Map<String, String> SETTERS = new HashMap<>();

    static {
        SETTERS.put("set_lock", "lock_state");
        SETTERS.put("set_speed", "speed");
        SETTERS.put("set_timeout", "timeout");
        SETTERS.put("set_alarm", "alarm");
        SETTERS.put("set_limit", "limit_mode");
    }

    private final Map<String, Machine> machines = new LinkedHashMap<>();

    private final Map<String, String> defaultDevice = new HashMap<>();

    private final Set<String> deviceTokens = new LinkedHashSet<>();

    private int nextId = 1;

    DeviceApi(CloudServer server) {
        route(server, "/api-user/mobile/user/get_user_device", r -> {
            Machine machine = bySn(r.require("prdSn"));
            if (machine == null) {
                throw new CloudServer.ApiError(0, "device not found");
            }
            return wrap("device", view(machine, r.user()));
        });
        route(server, "/api-user/mobile/user/bind_device", r -> {
            AccountApi.Account user = r.user();
            Machine machine = require(r.require("id"));
            if (machine.ownerId != null && !machine.ownerId.equals(user.id)) {
                throw new CloudServer.ApiError(0, "the device is bound to another account");
            }
            machine.ownerId = user.id;
            if (!r.get("prdName").isEmpty()) {
                machine.prdName = r.get("prdName");
            }
            if (!r.get("cameraSn").isEmpty()) {
                machine.cameraSn = r.get("cameraSn");
            }
            machine.log("bound by " + user.name);
            return null;
        });
        route(server, "/api-user/mobile/user/add_vt_device", r -> {
            AccountApi.Account user = r.user();
            Machine host = owned(user, r.require("hostId"));
            int num = CloudServer.number(r.require("num"));
            if (num < 1 || num > 8) {
                throw new CloudServer.ApiError(701, "num must be 1 to 8");
            }
            int count = 0;
            for (Machine machine : machines.values()) {
                if (host.id.equals(machine.hostId)) {
                    count++;
                }
            }
            for (int i = 1; i <= num; i++) {
                Machine sub = addProduct(host.prdSn + "-" + (count + i), r.require("prdType"));
                sub.prdName = num == 1 ? r.require("prdName") : r.require("prdName") + i;
                sub.prdBrand = r.get("prdBrand");
                sub.prdModel = r.get("prdModel");
                sub.hostId = host.id;
                sub.isOnline = host.isOnline;
                sub.doorType = r.get("doorType");
                sub.doorCtrl = r.get("doorCtrl");
                sub.doorKeynum = r.get("doorKeynum");
                sub.ownerId = user.id;
            }
            host.log(user.name + " added " + num + " sub-device(s)");
            return null;
        });
        route(server, "/api-mqtt/mobile/mqtt/sendOnOff", r -> {
            AccountApi.Account user = r.user();
            Machine machine = online(user, r.require("prdSn"));
            int onoff = CloudServer.number(r.require("onoff"));
            if (onoff < 0 || onoff >= ONOFF_NAMES.length) {
                throw new CloudServer.ApiError(701, "unknown command: " + onoff);
            }
            machine.onoff = onoff;
            machine.onoffTime = System.currentTimeMillis();
            machine.log(user.name + ": " + ONOFF_NAMES[onoff]);
            return null;
        });
        route(server, "/api-mqtt/mobile/mqtt/sendFunc", r -> {
            AccountApi.Account user = r.user();
            Machine machine = online(user, r.require("prdSn"));
            String tag = r.require("tag");
            if ("get_voltage".equals(tag) || "get_current".equals(tag)) {
                String attr = tag.substring(4);
                String value = "voltage".equals(attr) ? machine.voltage : machine.current;
                machine.attrs.put(attr, value == null ? "" : value);
            } else if (SETTERS.containsKey(tag)) {
                List<Map<String, String>> input;
                try {
                    input = new Gson().fromJson(r.get("inputData"), new TypeToken<List<Map<String, String>>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    input = null;
                }
                if (input == null || input.isEmpty() || input.get(0).get("value") == null) {
                    throw new CloudServer.ApiError(701, "inputData needs a value");
                }
                machine.attrs.put(SETTERS.get(tag), input.get(0).get("value"));
            } else {
                throw new CloudServer.ApiError(701, "unknown function: " + tag);
            }
            machine.log(user.name + ": " + tag + " " + r.get("inputData"));
            return null;
        });
        route(server, "/api-user/mobile/user/unbind_device", r -> {
            AccountApi.Account user = r.user();
            List<Machine> list = new ArrayList<>();
            for (String id : r.require("list").split(",")) {
                list.add(bound(user, id.trim()));
            }
            for (Machine machine : list) {
                if (user.id.equals(machine.ownerId)) {
                    machine.ownerId = null;
                    machine.sharedWith.clear();
                    defaultDevice.values().removeIf(machine.id::equals);
                    machines.values().removeIf(sub -> machine.id.equals(sub.hostId));
                    machine.log("unbound by " + user.name);
                } else {
                    machine.sharedWith.remove(user.id);
                    defaultDevice.remove(user.id, machine.id);
                }
            }
            return null;
        });
        route(server, "/api-user/mobile/user/list_device_rela", r -> {
            AccountApi.Account user = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : bound(user, r.require("id")).related) {
                Machine camera = machines.get(id);
                if (camera != null && camera.boundTo(user)) {
                    list.add(view(camera, user));
                }
            }
            return wrap("list", list);
        });
        route(server, "/api-user/mobile/user/set_device_rela", r -> {
            AccountApi.Account user = r.user();
            Machine machine = owned(user, r.require("id"));
            Set<String> related = new LinkedHashSet<>();
            for (String id : r.get("list").split(",")) {
                if (!id.trim().isEmpty()) {
                    related.add(bound(user, id.trim()).id);
                }
            }
            machine.related.clear();
            machine.related.addAll(related);
            return null;
        });
        route(server, "/api-user/mobile/user/list_device_type", r -> {
            AccountApi.Account user = r.user();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Machine machine : machines.values()) {
                if (machine.boundTo(user)) {
                    counts.merge(machine.prdType, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("prdType", entry.getKey());
                type.put("num", entry.getValue());
                types.add(type);
            }
            int limit = r.get("limit").isEmpty() ? types.size() : CloudServer.number(r.get("limit"));
            int page = r.get("page").isEmpty() ? 1 : CloudServer.number(r.get("page"));
            return CloudServer.page(types, (page - 1) * limit, limit);
        });
        route(server, "/api-user/mobile/user/list_user_device", r -> {
            AccountApi.Account user = r.user();
            String prdType = r.get("prdType");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> device : boundDevices(user)) {
                if (prdType.isEmpty() || prdType.equals(device.get("prdType"))) {
                    list.add(device);
                }
            }
            return CloudServer.page(list, r);
        });
        route(server, "/api-user/mobile/user/modify_device_addr", r -> {
            owned(r.user(), r.require("id")).addr = r.require("addr");
            return null;
        });
        route(server, "/api-user/mobile/user/update_door", r -> {
            // The door is set up while adding a device, before it is bound.
            AccountApi.Account user = r.user();
            Machine machine = require(r.require("id"));
            if (machine.ownerId != null && !machine.ownerId.equals(user.id)) {
                throw new CloudServer.ApiError(0, "only the owner can change this device");
            }
            machine.doorType = r.require("doorType");
            machine.doorCtrl = r.require("doorCtrl");
            machine.doorKeynum = r.require("doorKeynum");
            return null;
        });
        route(server, "/api-user/mobile/user/set_first_dev", r -> {
            AccountApi.Account user = r.user();
            Machine machine = bound(user, r.require("id"));
            if ("0".equals(r.get("type"))) {
                defaultDevice.remove(user.id, machine.id);
            } else {
                defaultDevice.put(user.id, machine.id);
            }
            return null;
        });
        route(server, "/api-user/mobile/user/get_first_dev", r -> {
            AccountApi.Account user = r.user();
            String id = defaultDevice.get(user.id);
            return wrap("device", id == null ? null : view(machines.get(id), user));
        });
        route(server, "/api-user/mobile/device_log/list_his_log", r -> {
            Machine machine = boundBySn(r.user(), r.require("prdSn"));
            long from = CloudServer.day(r.get("startTime"), 0);
            long to = CloudServer.day(r.get("endTime"), 24L * 3600 * 1000);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> entry : machine.log) {
                long time = (Long) entry.get("gmtCreate");
                if ((from < 0 || time >= from) && (to < 0 || time < to)) {
                    list.add(0, entry);
                }
            }
            return CloudServer.page(list, r);
        });
        route(server, "/api-user/mobile/user/get_device_attr", r -> {
            Machine machine = boundBySn(r.user(), r.require("prdSn"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> attr : machine.attrs.entrySet()) {
                if (r.get("tag").isEmpty() || r.get("tag").equals(attr.getKey())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("tag", attr.getKey());
                    item.put("value", attr.getValue());
                    list.add(item);
                }
            }
            return list;
        });
        // The device cloud: a token for /v1/rtc, then a machine's state by serial number (host or camera).
        server.deviceRoute("/v2/ct/", r -> {
            String[] parts = r.get("path").split("/");
            if (parts.length != 2 || !parts[0].matches("\\d+") || !parts[1].endsWith(".rs") || parts[1].length() <= 3) {
                throw new CloudServer.ApiError(701, "bad token request");
            }
            Map<String, String> token = new LinkedHashMap<>();
            token.put("at", UUID.randomUUID().toString());
            token.put("rt", UUID.randomUUID().toString());
            synchronized (this) {
                deviceTokens.add(token.get("at"));
            }
            return token;
        });
        server.deviceRoute("/v1/rtc/status/query/", r -> {
            synchronized (this) {
                if (!deviceTokens.contains(r.get("path"))) {
                    throw new CloudServer.ApiError(500, "token expired");
                }
                String sn = r.require("sn");
                for (Machine machine : machines.values()) {
                    if (sn.equals(machine.prdSn) || sn.equals(machine.cameraSn)) {
                        Map<String, String> state = new LinkedHashMap<>();
                        state.put("status", machine.isOnline > 0 ? "online" : "offline");
                        return state;
                    }
                }
                throw new CloudServer.ApiError(0, "device not found");
            }
        });
    }

    /** A product made at the factory: known to the device cloud, online, bound to no one. */
    public synchronized Machine addProduct(String prdSn, String prdType) {
        if (bySn(prdSn) != null) {
            throw new IllegalArgumentException("serial number in use: " + prdSn);
        }
        Machine machine = new Machine(String.valueOf(nextId++), prdSn, prdType);
        machines.put(machine.id, machine);
        return machine;
    }

    /** A product made at the factory, with its name, brand and model. */
    public synchronized Machine addMachine(String prdSn, String prdType, String prdName, String prdBrand, String prdModel) {
        Machine machine = addProduct(prdSn, prdType);
        machine.prdName = prdName;
        machine.prdBrand = prdBrand;
        machine.prdModel = prdModel;
        return machine;
    }

    /** Gives a device, with its sub-devices, to another account; its shares end. */
    public synchronized void transfer(Machine machine, String targetId) {
        for (Machine each : machines.values()) {
            if (each == machine || machine.id.equals(each.hostId)) {
                each.ownerId = targetId;
                each.sharedWith.clear();
            }
        }
        defaultDevice.values().removeIf(machine.id::equals);
    }

    /** The machine with this serial number, or null. */
    public synchronized Machine product(String prdSn) {
        return bySn(prdSn);
    }

    /** The device as the app reads it (RegionDeviceInfo), or null when the user has not bound it. */
    public synchronized Map<String, Object> boundDevice(AccountApi.Account user, String id) {
        Machine machine = machines.get(id);
        return machine != null && machine.boundTo(user) ? view(machine, user) : null;
    }

    /** Every device the user owns or has been shared. */
    public synchronized List<Map<String, Object>> boundDevices(AccountApi.Account user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Machine machine : machines.values()) {
            if (machine.boundTo(user)) {
                list.add(view(machine, user));
            }
        }
        return list;
    }

    /** Renames a device the user owns. */
    public synchronized void rename(AccountApi.Account user, String id, String prdName) throws CloudServer.ApiError {
        owned(user, id).prdName = prdName;
    }

    private void route(CloudServer server, String path, CloudServer.Handler handler) {
        server.route(path, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    private Map<String, Object> view(Machine machine, AccountApi.Account user) {
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("id", machine.id);
        device.put("hostId", machine.hostId);
        device.put("prdSn", machine.prdSn);
        device.put("prdType", machine.prdType);
        device.put("prdName", machine.prdName);
        device.put("prdBrand", machine.prdBrand);
        device.put("prdModel", machine.prdModel);
        device.put("addr", machine.addr);
        device.put("cameraSn", machine.cameraSn);
        device.put("doorType", machine.doorType);
        device.put("doorCtrl", machine.doorCtrl);
        device.put("doorKeynum", machine.doorKeynum);
        device.put("isOnline", machine.isOnline);
        device.put("isBind", user.id.equals(machine.ownerId) ? 1 : machine.sharedWith.contains(user.id) ? 2 : 0);
        device.put("firstDev", machine.id.equals(defaultDevice.get(user.id)) ? 1 : 0);
        device.put("waitTime", machine.waitTime);
        device.put("bindState", machine.ownerId != null ? 1 : 0);
        return device;
    }

    private Machine bySn(String prdSn) {
        for (Machine machine : machines.values()) {
            if (machine.prdSn.equals(prdSn)) {
                return machine;
            }
        }
        return null;
    }

    private Machine require(String id) throws CloudServer.ApiError {
        Machine machine = machines.get(id);
        if (machine == null) {
            throw new CloudServer.ApiError(0, "device not found");
        }
        return machine;
    }

    private Machine bound(AccountApi.Account user, String id) throws CloudServer.ApiError {
        Machine machine = require(id);
        if (!machine.boundTo(user)) {
            throw new CloudServer.ApiError(0, "the device is not bound to this account");
        }
        return machine;
    }

    private Machine owned(AccountApi.Account user, String id) throws CloudServer.ApiError {
        Machine machine = require(id);
        if (!user.id.equals(machine.ownerId)) {
            throw new CloudServer.ApiError(0, "only the owner can change this device");
        }
        return machine;
    }

    private Machine boundBySn(AccountApi.Account user, String prdSn) throws CloudServer.ApiError {
        Machine machine = bySn(prdSn);
        if (machine == null || !machine.boundTo(user)) {
            throw new CloudServer.ApiError(0, "the device is not bound to this account");
        }
        return machine;
    }

    private Machine online(AccountApi.Account user, String prdSn) throws CloudServer.ApiError {
        Machine machine = boundBySn(user, prdSn);
        if (machine.isOnline <= 0) {
            throw new CloudServer.ApiError(0, "the device is offline");
        }
        return machine;
    }

    private static Map<String, Object> wrap(String key, Object value) {
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put(key, value);
        return wrapper;
    }
}
