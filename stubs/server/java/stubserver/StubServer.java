/*
 * Stand-in for the app's own backend API (the server ApiClient calls), not that server: an HTTP
 * server on 127.0.0.1 that keeps its state in memory, seeded from data.json beside this class, and
 * computes every answer from that state and the request. Errors: HTTP error status with
 * {"error":{"code","message","friendly_message"}}; an unknown auth_token gets status 300, which
 * ends the app's session. It also serves the app's HTML pages, and stands in for Google's
 * SafetyNet attestation check (POST androidcheck/v1/attestations/verify, where the app's
 * safety_net_verify_url config points it): a well-formed JWS counts as validly signed.
 * Run alone: mvn -q test-compile exec:java@server (port: system property stubserver.port).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {

  public static final int DEFAULT_PORT = 8089;
  private static final long DAY = 86400;
  private static final long RESEND_WAIT = 30;
  private static final String OOPS = "Something went wrong. Please try again.";
  private static final Gson GSON = new Gson();

  private final SecureRandom random = new SecureRandom();
  private final HttpServer http;
  private final JsonObject data;
  private final JsonArray users;
  private final Map<String, JsonObject> sessions = new HashMap<>();
  private final JsonArray records = new JsonArray();
  private int nextUserId = 1;
  private int nextPayoutId = 1;

  // The request being answered; requests are handled one at a time.
  private String method;
  private String[] segments;
  private List<String> args;
  private Map<String, String> params;
  private String requestBody;

  private StubServer(int port) throws IOException {
    try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), UTF_8)) {
      data = JsonParser.parseReader(reader).getAsJsonObject();
    }
    users = data.getAsJsonArray("users");
    for (JsonElement e : users) {
      JsonObject u = e.getAsJsonObject();
      data.getAsJsonObject("new_user").entrySet().forEach(t -> {
        if (!u.has(t.getKey())) u.add(t.getKey(), t.getValue());
      });
      setDates(u);
      nextUserId = Math.max(nextUserId, u.get("id").getAsInt() + 1);
    }
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::handle);
    http.start();
  }

  /** Starts a server on 127.0.0.1; port 0 takes a free port. */
  public static StubServer start(int port) throws IOException {
    return new StubServer(port);
  }

  public void stop() {
    http.stop(0);
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + port() + "/";
  }

  /** The last SMS code sent to this phone number, or null. */
  public synchronized String smsCode(String phoneNumber) {
    for (JsonElement e : users) {
      if (phoneNumber.equals(str(e, "phone_number")) && e.getAsJsonObject().has("_sms")) return str(e, "_sms");
    }
    return null;
  }

  /** Copies of the recorded calls: {user_id, kind, offer_id, value, at}. */
  public synchronized JsonArray records() {
    return records.deepCopy();
  }

  public static void main(String[] args) throws IOException {
    System.out.println("Stand-in server at " + start(Integer.getInteger("stubserver.port", DEFAULT_PORT)).baseUrl());
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    String type = "application/json; charset=utf-8";
    String body;
    try {
      params = new HashMap<>();
      String query = exchange.getRequestURI().getRawQuery();
      parse(query == null ? "" : query);
      requestBody = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
      parse(requestBody);
      method = exchange.getRequestMethod();
      String path = exchange.getRequestURI().getPath().replaceAll("^/|/$", "");
      segments = path.split("/");
      JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(path);
      if (page != null && method.equals("GET")) {
        type = "text/html; charset=utf-8";
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(page, "title")).append("</title></head><body><h1>").append(str(page, "title")).append("</h1>");
        page.getAsJsonArray("body").forEach(p -> b.append("<p>").append(p.getAsString()).append("</p>"));
        body = b.append("</body></html>").toString();
      } else {
        body = GSON.toJson(route());
      }
    } catch (RuntimeException e) {
      ApiError error = e instanceof ApiError ? (ApiError) e : new ApiError(400, e.toString(), OOPS);
      status = error.status;
      body = GSON.toJson(obj("error", obj("code", status, "message", error.getMessage(), "friendly_message", error.friendly)));
    }
    byte[] bytes = body.getBytes(UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private JsonElement route() {
    if (on("POST", "authorize")) return authorize();
    if (on("POST", "androidcheck/v1/attestations/verify")) return attestation();
    JsonObject u = sessions.get(params.get("auth_token"));
    // HTTP 300 is the app's answer for a session the server will not go on with.
    if (u == null) throw new ApiError(300, "Unknown or missing auth_token", "Your session has expired. Please sign in again.");
    if (on("GET", "init")) {
      return options(u, "earn_options", obj("user", pub(u), "earn_categories", pub(data.get("earn_categories")),
              "configs", JsonParser.parseString(data.get("configs").toString().replace("{base}", baseUrl())),
              "peanut_labs_user_id", str(u, "id") + "-" + Integer.toHexString(("pl" + str(u, "id")).hashCode())));
    }
    if (on("GET", "earn_options")) return options(u, "data", new JsonObject());
    if (on("POST", "earn_options/*")) return complete(u, find(args.get(0), "earn_options", "in_house_tasks", "network_offerwalls"));
    if (on("GET", "offers/all")) return page(offers(params.get("category"), null, params.get("sort_by")));
    if (on("GET", "offers/offerwall/*")) {
      return page(offers(null, str(find(args.get(0), "earn_options", "network_offerwalls"), "id"), null));
    }
    if (on("GET", "offers/home/tabbed")) {
      JsonArray groups = new JsonArray();
      for (JsonElement c : data.getAsJsonArray("earn_categories")) {
        List<JsonElement> list = offers(str(c, "id"), null, null);
        if (!list.isEmpty()) groups.add(obj("category", pub(c), "offers", pub(list, 10)));
      }
      return obj("data", groups, "live_offers_loaded", "1".equals(params.get("load_live_offers")));
    }
    if (on("GET", "offers/home/feed")) {
      return obj("daily_offers", pub(offers(null, null, "highest_paying"), 3), "offers", pub(offers(null, null, null), 20),
              "live_offers_loaded", true);
    }
    if (on("GET", "offers/progress")) {
      List<JsonElement> started = new ArrayList<>();
      child(u, "_clicks").entrySet().forEach(c -> {
        JsonObject offer = find(c.getKey(), "offers").deepCopy();
        offer.add("clicked_at", c.getValue());
        started.add(offer);
      });
      return page(started);
    }
    if (on("GET", "offers/offer/*/support")) {
      String id = str(find(args.get(0), "offers"), "id");
      return obj("offer_id", id, "offer_name", str(find(id, "offers"), "name"), "clicked_at", child(u, "_clicks").get(id),
              "contact_email", str(data.get("configs"), "contact_us_email"));
    }
    if (on("POST", "offers/offer/*/rate") || on("POST", "offers/offer/*/report") || on("POST", "offers/offer/*/track/click")) {
      String id = str(find(args.get(0), "offers"), "id");
      String kind = segments[3].equals("track") ? "click" : segments[3];
      record(u, kind, id, kind.equals("click") ? null : required(kind.equals("rate") ? "rating" : "reason"));
      if (kind.equals("click") && !child(u, "_clicks").has(id)) child(u, "_clicks").addProperty(id, now());
      return obj("success", true);
    }
    if (on("POST", "offers/track") || on("POST", "breadcrumb")) {
      boolean offers = segments[0].equals("offers");
      JsonArray events = JsonParser.parseString(required(offers ? "data" : "breadcrumbs")).getAsJsonArray();
      events.forEach(e -> record(u, offers ? str(e, "event") : "breadcrumb", offers ? str(e, "offer_id") : null, e.toString()));
      return obj("success", true, "count", events.size());
    }
    if (on("GET", "earn_data")) return page(newestFirst(list(u, "_earn")));
    if (on("GET", "payout_data")) return page(newestFirst(list(u, "_payouts")));
    if (on("GET", "referrals")) {
      List<JsonElement> friends = new ArrayList<>();
      for (JsonElement e : users) {
        if (!str(e, "_referred_by").equals(str(u, "id"))) continue;
        double earned = 0;
        for (JsonElement x : list(u, "_earn")) earned += str(x, "_from").equals(str(e, "id")) ? num(x, "coins_amount") : 0;
        friends.add(obj("id", num(e, "id"), "first_name", str(e, "first_name"), "last_name", str(e, "last_name"),
                "country", str(e, "country"), "created_at", num(e, "created_at"), "coins_earned", earned));
      }
      return page(friends);
    }
    if (on("GET", "payout_options")) {
      JsonPrimitive country = new JsonPrimitive(params.getOrDefault("country", "").toUpperCase());
      List<JsonElement> groups = new ArrayList<>();
      for (JsonElement g : data.getAsJsonArray("payout_options")) {
        JsonArray only = g.getAsJsonObject().getAsJsonObject("option").getAsJsonArray("_countries");
        if (country.getAsString().isEmpty() || only == null || only.contains(country)) groups.add(g);
      }
      return page(groups);
    }
    if (on("POST", "payout_options/*/denomination/*")) return payout(u);
    if (on("GET", "leaderboard") || on("GET", "leaderboard/*") || on("GET", "leaderboard/*/*")) {
      return leaderboard(u, args.isEmpty() ? null : args.get(0), args.size() < 2 ? null : args.get(1));
    }
    if (on("POST", "verification/verify")) {
      boolean verified = required("phone_number").equals(str(u, "phone_number")) && num(u, "verification_status") == 2;
      setPhone(u);
      if (!verified) sendSms(u);
      return obj("user", pub(u), "sms_sent", !verified);
    }
    if (on("POST", "verification/send_sms_code")) {
      if (str(u, "phone_number").isEmpty()) throw new ApiError(400, "No phone number", "Please enter your phone number first.");
      long wait = (long) num(u, "_sms_at") + RESEND_WAIT - now();
      boolean send = !"1".equals(params.get("is_resend")) || wait <= 0;
      if (send) sendSms(u);
      return obj("success", send, "resend_info", obj("can_resend", false, "resend_in", send ? RESEND_WAIT : wait));
    }
    if (on("POST", "verification/verify_sms_code")) {
      boolean ok = u.has("_sms") && str(u, "_sms").equals(params.get("sms_code"));
      if (ok) {
        u.remove("_sms");
        u.addProperty("verification_status", 2);
        u.addProperty("verification_required", false);
      }
      return obj("success", ok, "user", pub(u));
    }
    if (on("PUT", "user/phone_number")) {
      boolean ok = !params.getOrDefault("phone_number", "").isEmpty();
      if (ok) setPhone(u);
      return obj("success", ok, "user", pub(u));
    }
    if (on("PUT", "user")) {
      if (params.containsKey("paypal_email") && !params.get("paypal_email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
        throw new ApiError(422, "Invalid paypal_email", "Please enter a valid PayPal email address.");
      }
      if (params.containsKey("paypal_email")) u.addProperty("paypal_email", params.get("paypal_email"));
      return pub(u);
    }
    throw new ApiError(404, "No endpoint " + method + " /" + String.join("/", segments), OOPS);
  }

  private JsonObject authorize() {
    String signIn = required("via") + ":" + required("token");
    JsonObject user = null;
    for (JsonElement e : users) user = str(e, "_signin").equals(signIn) ? e.getAsJsonObject() : user;
    if (user == null) {
      String token = params.get("token");
      String name = token.replaceAll("@.*", "");
      user = data.getAsJsonObject("new_user").deepCopy();
      user.addProperty("id", nextUserId++);
      user.addProperty("email", token.contains("@") ? token : "");
      user.addProperty("first_name", name.substring(0, 1).toUpperCase() + name.substring(1));
      user.addProperty("created_at", now());
      user.addProperty("referral_code", hex(4).toUpperCase());
      user.addProperty("_signin", signIn);
      try {
        String country = JsonParser.parseString(params.get("device")).getAsJsonObject().get("locale_country").getAsString();
        if (country.length() == 2) user.addProperty("country", country.toUpperCase());
      } catch (RuntimeException noDeviceCountry) {
        // the template's country stays
      }
      users.add(user);
    }
    String authToken = hex(16);
    sessions.put(authToken, user);
    return obj("auth_token", authToken, "user", pub(user));
  }

  /** {"isValidSignature"}: whether signedAttestation is header.payload.signature, the first two JSON objects. */
  private JsonObject attestation() {
    String[] parts = JsonParser.parseString(requestBody).getAsJsonObject().get("signedAttestation").getAsString().split("\\.");
    boolean valid = parts.length == 3 && !parts[2].isEmpty();
    for (int i = 0; valid && i < 2; i++) {
      try {
        valid = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[i]), UTF_8)).isJsonObject();
      } catch (RuntimeException notJson) {
        valid = false;
      }
    }
    return obj("isValidSignature", valid);
  }

  /** Adds the three earn-option lists as this user sees them, the first under mainKey. */
  private JsonObject options(JsonObject u, String mainKey, JsonObject result) {
    for (String name : new String[]{"earn_options", "in_house_tasks", "network_offerwalls"}) {
      JsonArray list = new JsonArray();
      data.getAsJsonArray(name).forEach(o -> list.add(option(u, o.getAsJsonObject())));
      result.add(name.equals("earn_options") ? mainKey : name, list);
    }
    return result;
  }

  /** The option with availability_info computed from the user's completions. */
  private JsonObject option(JsonObject u, JsonObject o) {
    JsonObject done = child(child(u, "_done"), str(o, "id"));
    int count = (int) num(done, "count");
    int max = (int) num(o, "_max");
    long cooldown = (long) num(o, "_cooldown");
    long availableAt = num(done, "last") > 0 && cooldown > 0 ? (long) num(done, "last") + cooldown : 0;
    boolean byReferrals = o.has("_referrals_goal");
    int goal = byReferrals ? o.get("_referrals_goal").getAsInt() : Math.max(1, max);
    int progress = byReferrals ? (int) num(u, "referrals_count") : count;
    boolean available = now() >= availableAt && (max == 0 || count < max);
    JsonObject result = pub(o).getAsJsonObject();
    result.add("availability_info", obj("available", available, "available_at", availableAt,
            "can_complete", available && o.get("active").getAsBoolean() && (!byReferrals || progress >= goal),
            "expired", false, "expires_at", 0, "started", true, "starts_at", 0, "completion_progress", progress, "completion_goal", goal));
    return result;
  }

  private JsonObject complete(JsonObject u, JsonObject o) {
    if (!option(u, o).getAsJsonObject("availability_info").get("can_complete").getAsBoolean()) {
      throw new ApiError(409, "Earn option " + str(o, "id") + " cannot be completed now", "This task is not available right now. Please try again later.");
    }
    JsonObject referrer = null;
    if (params.containsKey("referral_code") || o.has("_needs_code")) {
      String code = params.getOrDefault("referral_code", "");
      for (JsonElement e : users) referrer = e != u && code.equalsIgnoreCase(str(e, "referral_code")) ? e.getAsJsonObject() : referrer;
      if (referrer == null) throw new ApiError(404, "Unknown referral code", "This referral code is not valid.");
    }
    int completions = params.containsKey("completions") ? Math.max(1, Integer.parseInt(params.get("completions"))) : 1;
    double coins = num(o, "coins_amount") * completions;
    credit(u, coins, "completion", str(o, "name"), null);
    if (referrer != null) {
      u.add("_referred_by", referrer.get("id"));
      referrer.addProperty("referrals_count", (int) num(referrer, "referrals_count") + 1);
    }
    JsonObject done = child(child(u, "_done"), str(o, "id"));
    done.addProperty("count", (int) num(done, "count") + 1);
    done.addProperty("last", now());
    return obj("success", true, "coins_amount", coins, "user", pub(u));
  }

  /** Adds coins and an earn_data entry; a referred user's completions pay the referrer commission. */
  private void credit(JsonObject u, double coins, String type, String name, JsonElement from) {
    u.addProperty("coins_balance", n(num(u, "coins_balance") + coins));
    u.addProperty("coins_total", n(num(u, "coins_total") + coins));
    list(u, "_earn").add(obj("type", type, "name", name, "coins_amount", coins, "created_at", now(), "_from", from));
    double commission = coins * num(data.get("configs"), "commission_percentage") / 100;
    for (JsonElement r : users) {
      if (from == null && commission > 0 && str(r, "id").equals(str(u, "_referred_by"))) {
        credit(r.getAsJsonObject(), commission, "commission", "Commission from " + str(u, "first_name"), u.get("id"));
      }
    }
  }

  private JsonObject payout(JsonObject u) {
    JsonElement option = null;
    JsonElement denomination = null;
    for (JsonElement g : data.getAsJsonArray("payout_options")) {
      if (!str(g.getAsJsonObject().get("option"), "id").equals(args.get(0))) continue;
      option = g.getAsJsonObject().get("option");
      for (JsonElement d : g.getAsJsonObject().getAsJsonArray("denominations")) denomination = str(d, "id").equals(args.get(1)) ? d : denomination;
    }
    if (denomination == null) throw new ApiError(404, "No such payout option or denomination", "This reward is no longer available.");
    double cost = num(denomination, "coins_amount");
    double balance = num(u, "coins_balance");
    if (balance < cost) {
      throw new ApiError(402, "Balance " + n(balance) + " is below " + n(cost), "You need " + (long) Math.ceil(cost - balance) + " more coins for this reward.");
    }
    u.addProperty("coins_balance", n(balance - cost));
    u.addProperty("payout_total", n(num(u, "payout_total") + num(denomination, "currency_amount")));
    JsonObject state = obj("state", 1, "state_name", "Created", "created_at", now());
    JsonArray states = new JsonArray();
    states.add(state);
    JsonObject payout = obj("id", nextPayoutId++, "payout_option", pub(option), "email_input", params.get("email_input"),
            "extra_input_1", params.get("extra_input_1"), "extra_input_2", params.get("extra_input_2"), "coins_amount", cost,
            "currency", str(denomination, "currency"), "currency_amount", num(denomination, "currency_amount"),
            "states", states, "current_state", state, "message", "", "state", 1);
    list(u, "_payouts").add(payout);
    return obj("success", true, "payout", payout, "user", pub(u));
  }

  /** Users by coins, all time (coins_total) or earned in the period (day, week, month). */
  private JsonObject leaderboard(JsonObject me, String country, String period) {
    long window = period == null ? 0 : period.startsWith("da") ? DAY : period.startsWith("week") ? 7 * DAY
            : period.startsWith("month") ? 30 * DAY : 0;
    List<JsonElement> rows = new ArrayList<>();
    for (JsonElement e : users) {
      if (country != null && !country.equalsIgnoreCase("all") && !country.equalsIgnoreCase(str(e, "country"))) continue;
      double coins = window > 0 ? 0 : num(e, "coins_total");
      for (JsonElement x : list(e.getAsJsonObject(), "_earn")) coins += window > 0 && num(x, "created_at") >= now() - window ? num(x, "coins_amount") : 0;
      rows.add(obj("id", num(e, "id"), "first_name", str(e, "first_name"), "last_name", str(e, "last_name"),
              "country", str(e, "country"), "coins", coins));
    }
    rows.sort(Comparator.comparingDouble(r -> -num(r, "coins")));
    JsonElement mine = null;
    for (int i = 0; i < rows.size(); i++) {
      rows.get(i).getAsJsonObject().addProperty("rank", i + 1);
      mine = num(rows.get(i), "id") == num(me, "id") ? rows.get(i) : mine;
    }
    JsonObject result = period == null ? obj("data", pub(rows, 50)) : page(rows);
    result.add("me", mine);
    return result;
  }

  private List<JsonElement> offers(String category, String offerwall, String sort) {
    List<JsonElement> result = new ArrayList<>();
    for (JsonElement e : data.getAsJsonArray("offers")) {
      if ((category == null || category.equals(str(e, "category_id"))) && (offerwall == null || offerwall.equals(str(e, "_offerwall")))) {
        result.add(e);
      }
    }
    // Later entries in data.json count as newer; "recommended" and any other sort follow order.
    if ("newest".equals(sort)) Collections.reverse(result);
    else result.sort(Comparator.comparingDouble(o -> "highest_paying".equals(sort) ? -num(o, "coins_amount")
            : "easiest".equals(sort) ? num(o, "coins_amount") : num(o, "order")));
    return result;
  }

  /** {data, paging{offset, count}}: the offset/count slice, count being the number returned. */
  private JsonObject page(List<JsonElement> all) {
    int offset = Math.max(0, Integer.parseInt(params.getOrDefault("offset", "0")));
    int count = Math.max(0, Integer.parseInt(params.getOrDefault("count", "20")));
    JsonArray slice = pub(all.subList(Math.min(offset, all.size()), all.size()), count);
    return obj("data", slice, "paging", obj("offset", offset, "count", slice.size()));
  }

  private void setPhone(JsonObject u) {
    for (String key : new String[]{"phone_number", "phone_country_code", "phone_iso_code"}) {
      u.addProperty(key, params.getOrDefault(key, ""));
    }
    u.addProperty("formatted_number", "+" + str(u, "phone_country_code") + " " + str(u, "phone_number"));
  }

  private void sendSms(JsonObject u) {
    String code = String.format("%04d", random.nextInt(10000));
    u.addProperty("_sms", code);
    u.addProperty("_sms_at", now());
    u.addProperty("verification_status", 1);
    record(u, "sms", null, str(u, "formatted_number"));
    System.out.println("[stand-in server] SMS code for " + str(u, "formatted_number") + ": " + code);
  }

  private void record(JsonObject u, String kind, String offerId, String value) {
    records.add(obj("user_id", u.get("id"), "kind", kind, "offer_id", offerId, "value", value, "at", now()));
  }

  private boolean on(String m, String pattern) {
    String[] parts = pattern.split("/");
    if (!m.equals(method) || parts.length != segments.length) return false;
    List<String> found = new ArrayList<>();
    for (int i = 0; i < parts.length; i++) {
      if (parts[i].equals("*")) found.add(segments[i]);
      else if (!parts[i].equals(segments[i])) return false;
    }
    args = found;
    return true;
  }

  private void parse(String encoded) {
    for (String pair : encoded.split("&")) {
      int i = pair.indexOf('=');
      if (i > 0) params.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
    }
  }

  private String required(String key) {
    if (params.getOrDefault(key, "").isEmpty()) throw new ApiError(400, "Missing param " + key, OOPS);
    return params.get(key);
  }

  private JsonObject find(String id, String... lists) {
    for (String name : lists) {
      for (JsonElement e : data.getAsJsonArray(name)) if (str(e, "id").equals(id)) return e.getAsJsonObject();
    }
    throw new ApiError(404, "Unknown id " + id, "This item is no longer available.");
  }

  private void setDates(JsonElement e) {
    if (e.isJsonArray()) e.getAsJsonArray().forEach(this::setDates);
    if (!e.isJsonObject()) return;
    JsonObject o = e.getAsJsonObject();
    if (o.has("days_ago")) o.addProperty("created_at", now() - o.remove("days_ago").getAsLong() * DAY);
    o.entrySet().forEach(x -> setDates(x.getValue()));
  }

  private String hex(int bytes) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < bytes; i++) b.append(String.format("%02x", random.nextInt(256)));
    return b.toString();
  }

  private static long now() {
    return System.currentTimeMillis() / 1000;
  }

  private static List<JsonElement> newestFirst(JsonArray array) {
    List<JsonElement> list = new ArrayList<>(array.asList());
    Collections.reverse(list);
    return list;
  }

  /** A copy without the stand-in's own "_" keys. */
  private static JsonElement pub(JsonElement e) {
    if (e.isJsonArray()) return pub(e.getAsJsonArray().asList(), Integer.MAX_VALUE);
    if (!e.isJsonObject()) return e;
    JsonObject o = new JsonObject();
    e.getAsJsonObject().entrySet().forEach(x -> {
      if (!x.getKey().startsWith("_")) o.add(x.getKey(), pub(x.getValue()));
    });
    return o;
  }

  private static JsonArray pub(List<JsonElement> list, int max) {
    JsonArray a = new JsonArray();
    list.stream().limit(max).forEach(x -> a.add(pub(x)));
    return a;
  }

  private static JsonObject obj(Object... keysAndValues) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      Object value = keysAndValues[i + 1];
      o.add((String) keysAndValues[i], GSON.toJsonTree(value instanceof Double ? n((Double) value) : value));
    }
    return o;
  }

  /** Whole numbers without a fraction ("100", not "100.0"). */
  private static Number n(double d) {
    return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Number) (long) d : (Number) d;
  }

  private static JsonObject child(JsonObject o, String key) {
    if (!o.has(key)) o.add(key, new JsonObject());
    return o.getAsJsonObject(key);
  }

  private static JsonArray list(JsonObject o, String key) {
    if (!o.has(key)) o.add(key, new JsonArray());
    return o.getAsJsonArray(key);
  }

  private static String str(JsonElement o, String key) {
    JsonElement v = o.getAsJsonObject().get(key);
    return v == null || v.isJsonNull() ? "" : v.getAsString();
  }

  private static double num(JsonElement o, String key) {
    JsonElement v = o.getAsJsonObject().get(key);
    return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
  }

  private static final class ApiError extends RuntimeException {
    final int status;
    final String friendly;

    ApiError(int status, String message, String friendly) {
      super(message);
      this.status = status;
      this.friendly = friendly;
    }
  }
}
