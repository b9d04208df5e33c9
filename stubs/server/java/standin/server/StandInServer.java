// Stand-in for the app's back-end services, which can't be had here (stubs/server): StandInServer, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's back-end services (login/SSO, the "risk-census/" survey service, the
 * admin dictionary and region service, the map service and the app-version file) on this
 * machine. It listens on 127.0.0.1 only; the app is pointed at http://127.0.0.1:PORT/ for every
 * base address, so calls are routed by the END of their path (e.g. ".../risk-census/task/myTaskList"
 * or ".../opus-front-sso/authentication/form"), whatever comes before. It answers from what it
 * stores: the seed file (stubs/server/seed.json) and what the app sends.
 *
 * <p>Start: {@code StandInServer.start(port)} (port 0 picks a free one; {@link #port()} tells it),
 * or {@code main(port [, seedPath])}. Stop: {@link #stop()}.
 *
 * <h3>Envelope</h3>
 * Every answer except the version file is HTTP 200 with
 * {@code {"success": bool, "message": text, "code": int, "content": any}}; code 200 on success.
 * Paged lists: content {list, records, total, pageNum, pageSize, pages, current, size}
 * (pageNum from 1). An unknown path answers HTTP 404 with the envelope, success false.
 *
 * <h3>Sessions</h3>
 * The login answer's content.access_token is the session token. Send it on later calls as
 * header {@code Authorization: Bearer <access_token>} (a bare token in Authorization, a
 * "token"/"access_token" header or parameter, or a "token" cookie also work). A call that sends a
 * token that is unknown, ended (exit) or expired (12 h) gets success false, code 2007 ("会话已过期");
 * the app's AgTokenInterceptor then sends the user back to login. A call that sends no token at
 * all acts for the most recent live login (this server serves one device), and gets code 2007
 * when there is none.
 *
 * <h3>Login protocol (for the login method / LoginManager)</h3>
 * <ol>
 * <li>{@code POST opus-front-sso/authentication/form} (also {@code agcloud-sso/oauth/token}),
 * form or query or JSON: {@code loginName} (or username/userName) and {@code password} (plain, or
 * the lower/upper-case hex MD5 of it as MD5Util gives). The refresh form
 * {@code GET opus-front-sso/authentication/form<loginName>/<password>} is accepted too.
 * Success: content {@code {access_token, token_type:"bearer", refresh_token, expires_in (s),
 * userId, loginName, userName}}. Wrong or unknown account: success false, code 401,
 * message "用户名或密码错误"; missing fields: code 400.</li>
 * <li>User: {@code GET opus-admin/rest/opus/om/getOpuOmUserInfoByUserId.do?userId=} → content
 * {@code {userId, loginName, userName, userMobile, dingtalkAccount, idCardNo, userDescribe,
 * orgId, orgName, remark}} (remark: code of the user's region).
 * {@code GET agcloud-sso/currentUser} → the same plus {@code organizations:[org]} and
 * {@code roles:[role]} for the token's user.</li>
 * <li>Organisations: {@code GET opus-admin/rest/opus/om/listOpuOmUserOrg.do?userId=} (session)
 * or {@code opus-front-sso/authentication/org/listOpuOmUserOrg?loginName=} (before login) →
 * content {@code [{orgId, orgName, orgCode, orgRank, unitGbSysCode, parentOrgId}]}
 * (orgRank "1" province … "5" village; unitGbSysCode the region code).</li>
 * <li>Roles: {@code GET common/listRoleByUserId?userId=} (also
 * {@code agcloud-admin/omUser/listRolesByUserId[/id]}) → content
 * {@code [{roleId, roleCode, roleName, orgRoleCode, orgRoleName}]}; MenuConfig reads
 * orgRoleCode.</li>
 * <li>Exit: {@code GET|POST agcloud-sso/exit} ends the session of the sent token.</li>
 * </ol>
 * UserInfo (mine/model) answers: {@code GET common/getUserInfoForLoginUserApp} and
 * {@code GET agcloud-admin/omUser/getOmUser/<userId>} → {@code {userId, userName (the login
 * name), nickName, mobile, idCardNo, userDescribe}}. {@code POST common/updateUserInfoByUserId}
 * (JSON as UserInfoRepository sends, passwords as MD5) and
 * {@code POST agcloud-admin/omUser/resetPassword/<userId>} (body: the new password's MD5) change
 * them. The other endpoints are listed in LoginRoutes, DictRoutes, TaskRoutes, StatisticRoutes and
 * SampleRoutes (and the hazard lists in DangerRoutes).
 *
 * <h3>Passwords</h3>
 * Kept only as MD5. A password may be sent plain or as its hex MD5 (either case), as MD5Util
 * sends it. user/getPublishKey answers encryptedFlag false, so the app does not RSA-encrypt
 * form fields (EncryptUrlUtil).
 *
 * <h3>Adding endpoints</h3>
 * A job's routes go in a class like TaskRoutes with a static register(StandInServer) that calls
 * {@link #on}/{@link #onUser}/{@link #onPrefix}, called from the constructor; its records go in
 * {@link Store} collections (seed arrays of the same name), so what one call saves the next reads.
 */
public final class StandInServer {

    /** Answers one call. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** Answers one call made for a logged-in user. */
    public interface UserHandler {
        Reply handle(Request request, JsonObject user) throws Exception;
    }

    private static final class Route {
        final String path;
        final boolean prefix;
        final Handler handler;

        Route(String path, boolean prefix, Handler handler) {
            this.path = path;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    static final long SESSION_LIFETIME_MILLIS = 12L * 60 * 60 * 1000;

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    private StandInServer(Store store) {
        this.store = store;
        LoginRoutes.register(this);
        DictRoutes.register(this);
        TaskRoutes.register(this);
        StatisticRoutes.register(this);
        SampleRoutes.register(this);
        DangerRoutes.register(this);
        OfflineRoutes.register(this);
        HouseRoutes.register(this);
        AttachmentRoutes.register(this);
        FacilityRoutes.register(this);
        DangerLibraryRoutes.register(this);
        RoadRoutes.register(this);
        BridgeRoutes.register(this);
        routes.sort(Comparator.comparingInt((Route r) -> r.path.length()).reversed());
    }

    /** Starts on 127.0.0.1:port (0: any free port) with stubs/server/seed.json of the repo. */
    public static StandInServer start(int port) throws IOException {
        return start(port, findSeed());
    }

    /** Starts on 127.0.0.1:port with the given seed file. */
    public static StandInServer start(int port, Path seed) throws IOException {
        StandInServer server = new StandInServer(Store.load(seed));
        server.listen(port);
        return server;
    }

    /** Arguments: [port (default 8090)] [seed file]. Runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8090;
        Path seed = args.length > 1 ? Paths.get(args[1]) : findSeed();
        StandInServer server = start(port, seed);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.port() + "/ (seed " + seed + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to point the app's base addresses at, e.g. "http://127.0.0.1:8090/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Routes calls whose path is, or ends with "/" + the given path. */
    public void on(String path, Handler handler) {
        routes.add(new Route(path, false, handler));
        routes.sort(Comparator.comparingInt((Route r) -> r.path.length()).reversed());
    }

    /** As {@link #on} for a logged-in user; without a live session it answers code 2007. */
    public void onUser(String path, UserHandler handler) {
        on(path, userOnly(handler));
    }

    /**
     * Routes calls whose path contains the given prefix (at the start or after a "/"); what
     * follows it is {@link Request#rest()}.
     */
    public void onPrefix(String prefix, Handler handler) {
        routes.add(new Route(prefix, true, handler));
        routes.sort(Comparator.comparingInt((Route r) -> r.path.length()).reversed());
    }

    public void onUserPrefix(String prefix, UserHandler handler) {
        onPrefix(prefix, userOnly(handler));
    }

    /** The user the call acts for (see Sessions above), or null. */
    public JsonObject user(Request request) {
        Store.Session session = session(request);
        return session == null ? null : store.get("users", "userId", session.userId);
    }

    /** The session the call acts for (see Sessions above), or null. */
    public Store.Session session(Request request) {
        String token = request.token();
        if (token != null && !token.isEmpty()) {
            return store.session(token);
        }
        return store.latestSession();
    }

    static Reply sessionEnded() {
        return Reply.fail(Reply.CODE_SESSION_ENDED, "会话已过期，请重新登录");
    }

    private Handler userOnly(UserHandler handler) {
        return request -> {
            JsonObject user = user(request);
            if (user == null) {
                return sessionEnded();
            }
            return handler.handle(request, user);
        };
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Route route = match(request);
            if (route == null) {
                reply = Reply.envelope(false, 404, "没有这个接口: " + request.path, "");
                reply = Reply.status(404, reply);
            } else {
                reply = route.handler.handle(request);
            }
        } catch (Exception e) {
            reply = Reply.status(500, Reply.fail(500, "服务器错误: " + e));
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? "application/octet-stream" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Route match(Request request) {
        String path = request.path;
        for (Route route : routes) {
            if (!route.prefix) {
                if (path.equals(route.path) || path.endsWith("/" + route.path)) {
                    request.rest = "";
                    return route;
                }
            } else {
                int at = path.startsWith(route.path) ? 0 : path.indexOf("/" + route.path);
                if (at >= 0) {
                    int start = at == 0 && path.startsWith(route.path) ? route.path.length() : at + 1 + route.path.length();
                    request.rest = path.substring(start);
                    return route;
                }
            }
        }
        return null;
    }

    /** stubs/server/seed.json in the working folder or the nearest folder above it that has one. */
    static Path findSeed() {
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path seed = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(seed)) {
                return seed;
            }
            dir = dir.getParent();
        }
        throw new IllegalStateException("stubs/server/seed.json not found from the working folder");
    }
}
