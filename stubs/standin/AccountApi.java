// Stand-in cloud server, accounts: sign-up, verification codes, sign-in by phone, account or email,
// sessions, user info, password reset and cancelling an account. Part of standin.CloudServer.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountApi {

    public static class Account {
        public final String id;
        public String name;
        public String phone;
        public String phoneArea;
        public String email;
        String passwd;

        Account(String id) {
            this.id = id;
        }
    }

    private final List<Account> accounts = new ArrayList<>();

    private final Map<String, Account> sessions = new HashMap<>();

    private final Map<String, String> codes = new HashMap<>();

    private final SecureRandom random = new SecureRandom();

    AccountApi(CloudServer server) {
        server.route("/api-user/mobile/user/send_phone_code", r -> {
            sendCode(CloudServer.areaOf(r) + r.require("phone"));
            return null;
        });
        server.route("/api-user/mobile/user/send_email_code", r -> {
            sendCode(r.require("email"));
            return null;
        });
        server.route("/api-user/mobile/user/register", r -> {
            Account account = new Account(UUID.randomUUID().toString());
            account.name = r.require("name");
            account.passwd = r.get("passwd");
            if (r.get("email").isEmpty()) {
                account.phone = r.require("phone");
                account.phoneArea = CloudServer.areaOf(r);
                checkCode(account.phoneArea + account.phone, r.get("code"));
                if (byPhone(account.phoneArea, account.phone) != null) {
                    throw new CloudServer.ApiError(0, "this phone number is already registered");
                }
            } else {
                account.email = r.get("email");
                checkCode(account.email, r.get("code"));
                if (byEmail(account.email) != null) {
                    throw new CloudServer.ApiError(0, "this email is already registered");
                }
            }
            synchronized (accounts) {
                accounts.add(account);
            }
            return null;
        });
        server.route("/api-user/mobile/user/login", r -> {
            String name = r.require("account");
            String type = r.get("type");
            Account account = "1".equals(type) ? byEmailOrName(name, r.get("passwd")) : byPhone(CloudServer.areaOf(r), name);
            if ("3".equals(type)) {
                checkCode(CloudServer.areaOf(r) + name, r.get("code"));
                if (account == null) {
                    throw new CloudServer.ApiError(0, "no such account");
                }
            } else if (account == null || !account.passwd.equals(r.get("passwd"))) {
                throw new CloudServer.ApiError(0, "wrong account or password");
            }
            String token = UUID.randomUUID().toString();
            synchronized (sessions) {
                sessions.put(token, account);
            }
            Map<String, String> result = new HashMap<>();
            result.put("accessToken", token);
            return result;
        });
        server.route("/api-user/mobile/user/bind_phone", r -> {
            Account account = r.user();
            String area = CloudServer.areaOf(r);
            String phone = r.require("phone");
            checkCode(area + phone, r.get("code"));
            if (byPhone(area, phone) != null) {
                throw new CloudServer.ApiError(0, "this phone number is already registered");
            }
            account.phone = phone;
            account.phoneArea = area;
            return null;
        });
        server.route("/api-user/mobile/user/get_user_info", r -> info(r.user()));
        server.route("/api-user/mobile/user/logout", r -> {
            r.user();
            synchronized (sessions) {
                sessions.remove(r.token);
            }
            return null;
        });
        server.route("/api-user/mobile/user/reset_pwd_phone", r -> {
            String area = CloudServer.areaOf(r);
            String phone = r.require("phone");
            checkCode(area + phone, r.get("code"));
            resetPassword(byPhone(area, phone), r.require("passwd"));
            return null;
        });
        server.route("/api-user/mobile/user/reset_pwd_email", r -> {
            String email = r.require("email");
            checkCode(email, r.get("code"));
            resetPassword(byEmail(email), r.require("passwd"));
            return null;
        });
        server.route("/api-user/mobile/user/cancel_account", r -> {
            Account account = r.user();
            synchronized (accounts) {
                accounts.remove(account);
            }
            synchronized (sessions) {
                sessions.values().removeIf(a -> a == account);
            }
            return null;
        });
    }

    /** Sends a six-digit code to a phone or an email address; the stand-in prints it, as the SMS or mail gateway would. */
    void sendCode(String target) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        synchronized (codes) {
            codes.put(target, code);
        }
        System.out.println("[stand-in gateway] verification code for " + target + ": " + code);
    }

    /** The last code sent to a phone (area code and number, e.g. "8613800000000") or an email address. */
    public String lastCode(String target) {
        synchronized (codes) {
            return codes.get(target);
        }
    }

    void checkCode(String target, String code) throws CloudServer.ApiError {
        synchronized (codes) {
            if (code.isEmpty() || !code.equals(codes.get(target))) {
                throw new CloudServer.ApiError(0, "wrong verification code");
            }
            codes.remove(target);
        }
    }

    private void resetPassword(Account account, String passwd) throws CloudServer.ApiError {
        if (account == null) {
            throw new CloudServer.ApiError(0, "no such account");
        }
        account.passwd = passwd;
    }

    Account bySession(String token) {
        synchronized (sessions) {
            return token == null ? null : sessions.get(token);
        }
    }

    Account byPhone(String area, String phone) {
        synchronized (accounts) {
            return accounts.stream().filter(a -> phone.equals(a.phone) && area.equals(a.phoneArea)).findFirst().orElse(null);
        }
    }

    Account byEmail(String email) {
        synchronized (accounts) {
            return accounts.stream().filter(a -> email.equalsIgnoreCase(a.email)).findFirst().orElse(null);
        }
    }

    /** Account sign-in: the email address, or the user name (names need not be unique, so with its password). */
    private Account byEmailOrName(String name, String passwd) {
        Account account = byEmail(name);
        if (account != null) {
            return account;
        }
        synchronized (accounts) {
            return accounts.stream().filter(a -> name.equals(a.name) && passwd.equals(a.passwd)).findFirst().orElse(null);
        }
    }

    static Map<String, Object> info(Account account) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", account.id);
        info.put("name", account.name);
        info.put("phone", account.phone);
        info.put("phoneArea", account.phoneArea);
        info.put("email", account.email);
        return info;
    }
}
