/*
 * Stand-in: replacement server for the five remote services the app calls, which cannot be reached
 * from here: the content service (rest_url_umbraco, /umbraco/), the harvest and report service
 * (rest_url_nris, /nris/), the licence service (rest_url_active_outdoors, /activeoutdoors/), the
 * customer-number lookup (rest_url_customer_ssn / _dln, /customer/) and the notification service
 * (rest_url_notify, /notify/), plus the plain pages the *_url strings name (/pages/<name>.html).
 * It does each service's work on the data files in stubs/server/data and on the state below, which
 * it keeps while it runs. JDK HTTP server and Gson only.
 *
 * Start in-process with start(port, dataDir) and end with stop(); or run main [port] [dataDir]
 * (defaults 18080 and stubs/server/data) until killed.
 *
 * State tests can read (synchronize on the server while the app may still be calling it):
 *   persons        EntityID -> person fields (FirstName, LastName, Last4SSNDLN, IDType, IsResident,
 *                  DateOfBirth MM/dd/yyyy, Email, ProfileName; ParentID for an added profile)
 *   tokens         bearer token -> EntityID it was issued for
 *   profiles       links with the keys UserProfileID, ParentUser_EntityID, ChildUser_EntityID
 *   deerHarvests, turkeyHarvests  stored harvests with the HarvestInfo keys
 *   cwdReports     ReportDiseasedDeer requests: text parts by name, then the file parts
 *   registrations  notification RegistrationId -> Tags; registrationHandles RegistrationId -> Handle
 *   port()         the port it listens on (start with port 0 to get a free one)
 */
package com.velderia.huntfishms.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {

    /** The parts of one multipart/form-data request: text parts by name, file parts in order. */
    public static final class Parts {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> fileParts = new ArrayList<>();
        public final List<String> fileNames = new ArrayList<>();
        public final List<byte[]> files = new ArrayList<>();
    }

    public final Map<Integer, Map<String, String>> persons = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final List<Map<String, Object>> profiles = new ArrayList<>();
    public final List<Map<String, Object>> deerHarvests = new ArrayList<>();
    public final List<Map<String, Object>> turkeyHarvests = new ArrayList<>();
    public final List<Parts> cwdReports = new ArrayList<>();
    public final Map<String, List<Integer>> registrations = new LinkedHashMap<>();
    public final Map<String, String> registrationHandles = new HashMap<>();

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] PERSON_KEYS = {"FirstName", "LastName", "Last4SSNDLN", "IDType", "IsResident", "DateOfBirth", "Email", "ProfileName"};
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";

    private final Path dataDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final JsonArray feedingTimes, waterBodies, customers, customerNumbers, notificationCategories, forecasts;
    private final JsonObject appLinks, pages;
    private int nextEntityId = 1, nextHarvestId = 1, nextProfileId = 1;

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static ReplacementServer start(int port, Path dataDir) throws IOException {
        ReplacementServer replacementServer = new ReplacementServer(port, dataDir);
        replacementServer.server.start();
        return replacementServer;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        ReplacementServer replacementServer = start(port, dataDir);
        System.out.println("Replacement server on http://localhost:" + replacementServer.port() + "/ with data from " + dataDir);
    }

    private ReplacementServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        feedingTimes = read("feeding-times.json").getAsJsonArray();
        waterBodies = read("fishing-reports.json").getAsJsonArray();
        appLinks = read("app-links.json").getAsJsonObject();
        customers = read("customers.json").getAsJsonArray();
        customerNumbers = read("customer-numbers.json").getAsJsonArray();
        notificationCategories = read("notification-categories.json").getAsJsonArray();
        forecasts = read("forecasts.json").getAsJsonArray();
        pages = read("pages.json").getAsJsonObject();
        JsonObject nris = read("nris.json").getAsJsonObject();
        for (JsonElement element : nris.getAsJsonArray("persons")) {
            Map<String, String> person = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                person.put(entry.getKey(), entry.getValue().getAsString());
            }
            int id = Integer.parseInt(person.remove("EntityID"));
            persons.put(id, person);
            nextEntityId = Math.max(nextEntityId, id + 1);
        }
        for (JsonElement element : nris.getAsJsonArray("profiles")) {
            profiles.add(toMap(element.getAsJsonObject()));
            nextProfileId = Math.max(nextProfileId, element.getAsJsonObject().get("UserProfileID").getAsInt() + 1);
        }
        for (String kind : new String[]{"deerHarvests", "turkeyHarvests"}) {
            for (JsonElement element : nris.getAsJsonArray(kind)) {
                (kind.startsWith("deer") ? deerHarvests : turkeyHarvests).add(toMap(element.getAsJsonObject()));
                nextHarvestId = Math.max(nextHarvestId, element.getAsJsonObject().get("Id").getAsInt() + 1);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                reply = route(exchange, exchange.getRequestURI().getPath(), body);
            }
        } catch (IllegalArgumentException | JsonParseException | IllegalStateException e) {
            reply = text(400, "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = text(500, "Server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            exchange.getResponseBody().write(reply.body);
        }
        exchange.close();
    }

    private Reply route(HttpExchange exchange, String path, byte[] body) throws IOException {
        String method = exchange.getRequestMethod();
        if (path.startsWith("/umbraco/") && method.equals("GET")) {
            return content(exchange, path.substring("/umbraco/".length()));
        } else if (path.startsWith("/nris/") && method.equals("POST")) {
            return nris(exchange, path.substring("/nris/".length()), body);
        } else if (path.equals("/activeoutdoors/CustomerInquiry") && method.equals("POST")) {
            return customerInquiry(form(body));
        } else if (path.startsWith("/notify/")) {
            return notifications(method, path.substring("/notify/".length()), body);
        } else if ((path.equals("/customer/ssn") || path.equals("/customer/dln")) && method.equals("GET")) {
            return customerNumber(exchange, path.endsWith("dln"));
        } else if (path.matches("/pages/[\\w-]+\\.html") && method.equals("GET")) {
            return page(path.substring("/pages/".length(), path.length() - ".html".length()));
        }
        return text(404, "Not found: " + method + " " + path);
    }

    // ---- content service ----

    private Reply content(HttpExchange exchange, String path) throws IOException {
        String[] segments = path.split("/");
        String base = "http://" + host(exchange) + "/umbraco/";
        if (path.equals("feedingtimesapi/get")) {
            return json(200, feedingTimes);
        } else if (path.matches("fishingreportnewapi/getall/?")) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : waterBodies) {
                list.add(object("id", element.getAsJsonObject().get("id"), "name", element.getAsJsonObject().get("name")));
            }
            return json(200, list);
        } else if (path.matches("fishingreportnewapi/getbyid/\\d+/?")) {
            JsonObject waterBody = find(waterBodies, "id", segments[2]);
            if (waterBody == null) {
                return text(404, "No water body " + segments[2]);
            }
            JsonObject report = waterBody.deepCopy();
            report.remove("id");
            return json(200, report);
        } else if (path.equals("applinksapi/getall")) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : appLinks.getAsJsonArray("links")) {
                JsonObject link = element.getAsJsonObject();
                list.add(object("title", link.get("title"), "url", base + "categoryapi/getbyid/" + link.get("category").getAsString(),
                        "sortOrder", link.get("sortOrder")));
            }
            return json(200, list);
        } else if (path.matches("categoryapi/getbyid/\\d+")) {
            JsonObject category = find(appLinks.getAsJsonArray("categories"), "id", segments[2]);
            if (category == null) {
                return text(404, "No category " + segments[2]);
            }
            return json(200, object("nodeName", category.get("nodeName"), "content", category.get("content")));
        } else if (path.equals("mobileimageapi/getall")) {
            List<Object> list = new ArrayList<>();
            for (String name : pictures()) {
                list.add(object("url", base + "media/" + name));
            }
            return json(200, list);
        } else if (path.startsWith("media/") && pictures().contains(path.substring("media/".length()))) {
            return new Reply(200, "image/png", Files.readAllBytes(dataDir.resolve(path.substring("media/".length()))));
        }
        return text(404, "Not found: /umbraco/" + path);
    }

    private List<String> pictures() throws IOException {
        List<String> names = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dataDir, "*.png")) {
            for (Path file : stream) {
                names.add(file.getFileName().toString());
            }
        }
        names.sort(null);
        return names;
    }

    private Reply page(String name) {
        JsonObject known = pages.has(name) ? pages.getAsJsonObject(name) : null;
        String title = known != null ? known.get("title").getAsString()
                : Character.toUpperCase(name.charAt(0)) + name.substring(1).replaceAll("[-_]+", " ");
        String text = known != null ? known.get("text").getAsString() : "There is nothing more on this page yet.";
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
                + title + "</h1>\n<p>" + text + "</p></body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- harvest and report service ----

    private Reply nris(HttpExchange exchange, String call, byte[] body) {
        if (call.equals("token")) {
            return token(form(body));
        } else if (call.equals("Forecast")) {
            return forecast(form(body));
        }
        Parts parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        Map<String, String> fields = parts.fields;
        if (call.equals("Register")) {
            return register(fields, null);
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || !tokens.containsKey(authorization.substring(7).trim())) {
            return text(401, "Authorization has been denied for this request.");
        }
        switch (call) {
            case "AddProfile":
                return register(fields, required(fields, "ParentID"));
            case "Profiles":
                return profiles(number(fields, "ParentID"));
            case "RemoveProfile":
                return removeProfile(number(fields, "ParentID"), number(fields, "ChildID"));
            case "UserInfo":
                return userInfo(number(fields, "User_EntityID"));
            case "UpdateEmail":
                return updateEmail(number(fields, "User_EntityID"), required(fields, "Email").trim());
            case "DeerHarvest":
                return addHarvest(fields, true);
            case "TurkeyHarvest":
                return addHarvest(fields, false);
            case "DeerHarvests":
                return harvests(deerHarvests, number(fields, "User_EntityID"));
            case "TurkeyHarvests":
                return harvests(turkeyHarvests, number(fields, "User_EntityID"));
            case "UpdateDeerHarvest":
                return updateHarvest(fields, true);
            case "UpdateTurkeyHarvest":
                return updateHarvest(fields, false);
            case "ReportDiseasedDeer":
                Double.parseDouble(required(fields, "Latitude"));
                Double.parseDouble(required(fields, "Longitude"));
                required(fields, "Date");
                cwdReports.add(parts);
                return text(200, "");
            default:
                return text(404, "Unknown call " + call);
        }
    }

    /** The username is "LastName|last4|MM/dd/yyyy" with an optional "|ssn" or "|dln". */
    private Reply token(Map<String, String> form) {
        if (!"password".equals(form.get("grant_type"))) {
            return json(400, object("error", "unsupported_grant_type"));
        }
        String[] username = (form.containsKey("username") ? form.get("username") : "").split("\\|", -1);
        for (Map.Entry<Integer, Map<String, String>> entry : persons.entrySet()) {
            Map<String, String> person = entry.getValue();
            if (username.length >= 3 && username[0].trim().equalsIgnoreCase(person.get("LastName"))
                    && username[1].trim().equals(person.get("Last4SSNDLN"))
                    && normalDate(username[2].trim()).equals(normalDate(person.get("DateOfBirth")))
                    && (username.length < 4 || username[3].trim().equalsIgnoreCase(person.get("IDType")))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, entry.getKey());
                return json(200, object("access_token", token, "EntityID", String.valueOf(entry.getKey()), "ProfileName", person.get("ProfileName")));
            }
        }
        return json(400, object("error", "invalid_grant", "error_description", "The user name or password is incorrect."));
    }

    private Reply register(Map<String, String> fields, String parentId) {
        Map<String, String> person = new LinkedHashMap<>();
        for (String key : PERSON_KEYS) {
            person.put(key, fields.containsKey(key) ? fields.get(key).trim() : "");
        }
        required(person, "LastName");
        required(person, "Last4SSNDLN");
        required(person, "DateOfBirth");
        if (emailTaken(person.get("Email"), -1)) {
            return text(409, "This email address is already registered.");
        }
        if (parentId != null) {
            if (!persons.containsKey(Integer.parseInt(parentId))) {
                return text(404, "Unknown ParentID " + parentId);
            }
            person.put("ParentID", parentId);
        }
        int id = nextEntityId++;
        persons.put(id, person);
        if (parentId != null) {
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("UserProfileID", nextProfileId++);
            link.put("ParentUser_EntityID", Integer.parseInt(parentId));
            link.put("ChildUser_EntityID", id);
            profiles.add(link);
        }
        return text(200, String.valueOf(id));
    }

    private boolean emailTaken(String email, int exceptId) {
        for (Map.Entry<Integer, Map<String, String>> entry : persons.entrySet()) {
            if (!email.isEmpty() && entry.getKey() != exceptId && email.equalsIgnoreCase(entry.getValue().get("Email"))) {
                return true;
            }
        }
        return false;
    }

    private Reply profiles(int parentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> link : profiles) {
            if (link.get("ParentUser_EntityID").equals(parentId)) {
                Map<String, Object> profile = new LinkedHashMap<>(link);
                Map<String, String> child = persons.get((Integer) link.get("ChildUser_EntityID"));
                profile.put("ChildProfileName", child == null ? null : child.get("ProfileName"));
                list.add(profile);
            }
        }
        return json(200, list);
    }

    private Reply removeProfile(int parentId, int childId) {
        for (Map<String, Object> link : profiles) {
            if (link.get("ParentUser_EntityID").equals(parentId) && link.get("ChildUser_EntityID").equals(childId)) {
                profiles.remove(link);
                return text(200, "");
            }
        }
        return text(404, "Profile " + childId + " is not linked to " + parentId);
    }

    private Reply userInfo(int entityId) {
        List<Object> list = new ArrayList<>();
        Map<String, String> person = persons.get(entityId);
        if (person != null) {
            list.add(object("Email", person.get("Email"), "EntityID", entityId, "ProfileName", person.get("ProfileName")));
        }
        return json(200, list);
    }

    private Reply updateEmail(int entityId, String email) {
        if (!persons.containsKey(entityId)) {
            return text(404, "Unknown User_EntityID " + entityId);
        } else if (emailTaken(email, entityId)) {
            return text(409, "This email address is already registered.");
        }
        persons.get(entityId).put("Email", email);
        return text(200, "");
    }

    private Reply addHarvest(Map<String, String> fields, boolean deer) {
        int userId = number(fields, "User_EntityID");
        if (!persons.containsKey(userId)) {
            return text(404, "Unknown User_EntityID " + userId);
        }
        Map<String, Object> sent = new LinkedHashMap<>();
        fillHarvest(sent, fields, "Date", deer);
        Map<String, Object> harvest = new LinkedHashMap<>();
        harvest.put("Id", nextHarvestId++);
        harvest.put("ConfirmationNumber", newConfirmationNumber(deer ? "D" : "T"));
        harvest.put("DateEntered", new SimpleDateFormat(ISO).format(new Date()));
        harvest.put("Property_EntityID", fields.containsKey("Property_EntityID") ? number(fields, "Property_EntityID") : 0);
        harvest.put("User_EntityID", userId);
        harvest.putAll(sent);
        (deer ? deerHarvests : turkeyHarvests).add(harvest);
        return text(200, (String) harvest.get("ConfirmationNumber"));
    }

    private Reply updateHarvest(Map<String, String> fields, boolean deer) {
        int id = number(fields, "Id");
        for (Map<String, Object> harvest : deer ? deerHarvests : turkeyHarvests) {
            if (harvest.get("Id").equals(id)) {
                fillHarvest(harvest, fields, "HarvestDate", deer);
                return text(200, (String) harvest.get("ConfirmationNumber"));
            }
        }
        return text(404, "No " + (deer ? "deer" : "turkey") + " harvest " + id);
    }

    /** Copies the parts the create and update calls share; dates arrive as MM/dd/yyyy HH:mm:ss. */
    private static void fillHarvest(Map<String, Object> harvest, Map<String, String> fields, String dateKey, boolean deer) {
        String date = required(fields, dateKey);
        try {
            SimpleDateFormat sent = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            sent.setLenient(false);
            harvest.put("HarvestDate", new SimpleDateFormat(ISO).format(sent.parse(date)));
        } catch (ParseException e) {
            throw new IllegalArgumentException(dateKey + " is not MM/dd/yyyy HH:mm:ss: " + date);
        }
        harvest.put("County", required(fields, "County"));
        harvest.put("PublicPrivateLand", fields.get("PublicPrivate"));
        if (deer) {
            harvest.put("DeerSex", required(fields, "Sex"));
            harvest.put("InsideSpreadMainBeam", fields.get("InsideSpreadMainBeam"));
            harvest.put("Weapon", fields.get("Weapon"));
        } else {
            harvest.put("BeardLength", fields.get("BeardLength"));
            harvest.put("LongestSpurLength", fields.get("LongestSpurLength"));
        }
    }

    private String newConfirmationNumber(String prefix) {
        StringBuilder number = new StringBuilder(prefix);
        for (int i = 0; i < 7; i++) {
            number.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        return number.toString();
    }

    private Reply harvests(List<Map<String, Object>> stored, int userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> harvest : stored) {
            if (harvest.get("User_EntityID").equals(userId)) {
                list.add(harvest);
            }
        }
        return json(200, list);
    }

    /**
     * The nearest place's forecast. Its daily times are moved by whole days (in the place's time
     * zone) so that the first day is today; currently.time is now.
     */
    private Reply forecast(Map<String, String> form) {
        double latitude = Double.parseDouble(required(form, "Latitude"));
        double longitude = Double.parseDouble(required(form, "Longitude"));
        JsonObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (JsonElement element : forecasts) {
            JsonObject place = element.getAsJsonObject();
            double dLat = place.get("latitude").getAsDouble() - latitude;
            double dLng = (place.get("longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude));
            if (dLat * dLat + dLng * dLng < nearestDistance) {
                nearestDistance = dLat * dLat + dLng * dLng;
                nearest = place;
            }
        }
        ZoneId zone = ZoneId.of(nearest.get("timezone").getAsString());
        JsonObject currently = nearest.getAsJsonObject("currently").deepCopy();
        currently.addProperty("time", Instant.now().getEpochSecond());
        JsonObject daily = nearest.getAsJsonObject("daily").deepCopy();
        JsonArray days = daily.getAsJsonArray("data");
        LocalDate firstDay = Instant.ofEpochSecond(days.get(0).getAsJsonObject().get("time").getAsLong()).atZone(zone).toLocalDate();
        long shift = ChronoUnit.DAYS.between(firstDay, LocalDate.now(zone));
        for (JsonElement day : days) {
            JsonObject data = day.getAsJsonObject();
            for (String key : new ArrayList<>(data.keySet())) {
                if (key.equals("time") || key.endsWith("Time")) {
                    data.addProperty(key, Instant.ofEpochSecond(data.get(key).getAsLong()).atZone(zone).plusDays(shift).toEpochSecond());
                }
            }
        }
        return json(200, object("currently", currently, "daily", daily));
    }

    // ---- licence service and customer-number lookup ----

    private Reply customerInquiry(Map<String, String> form) {
        String hunterId = required(form, "HunterId").trim().replaceFirst("^0+(?=.)", "");
        String dateOfBirth = required(form, "DateOfBirth").trim();
        JsonObject customer = null;
        for (JsonElement element : customers) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("CustomerId").getAsString().equals(hunterId) && candidate.get("DateofBirth").getAsString().equals(dateOfBirth)) {
                customer = candidate.deepCopy();
                customer.addProperty("LicenseCount", customer.getAsJsonArray("Licenses").size());
            }
        }
        Date now = new Date();
        return json(200, object("CompletionCode", customer == null ? 1 : 0, "Customer", customer, "ProjectId", "HuntFishMS",
                "SystemTime", new SimpleDateFormat(ISO).format(now), "TimeStamp", new SimpleDateFormat("yyyyMMddHHmmss").format(now), "TransactionType", 1));
    }

    /** Matches last name, birth date (yyyyMMdd) and the last four SSN digits or the licence number (or its end). */
    private Reply customerNumber(HttpExchange exchange, boolean byLicenceNumber) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return text(401, "Basic authentication is required.");
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = form(query == null ? new byte[0] : query.getBytes(StandardCharsets.UTF_8));
        String lastName = required(form, "lastName").trim();
        String identifier = required(form, byLicenceNumber ? "dln" : "ssn").trim();
        String dateOfBirth = required(form, "dob").trim();
        String found = null;
        for (JsonElement element : customerNumbers) {
            JsonObject entry = element.getAsJsonObject();
            String stored = entry.get(byLicenceNumber ? "dln" : "ssn").getAsString();
            boolean identifierMatches = byLicenceNumber ? identifier.length() >= 4 && stored.endsWith(identifier) : stored.equals(identifier);
            if (found == null && identifierMatches && entry.get("lastName").getAsString().equalsIgnoreCase(lastName)
                    && entry.get("dob").getAsString().equals(dateOfBirth)) {
                found = entry.get("customerNumber").getAsString();
            }
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<CustomerLookupResponse>"
                + (found != null ? "<CustomerNumber>" + found + "</CustomerNumber>" : "<Message>No matching customer.</Message>") + "</CustomerLookupResponse>\n";
        return new Reply(200, "application/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---- notification service ----

    private Reply notifications(String method, String path, byte[] body) {
        if (method.equals("GET") && path.matches("list/\\d+")) {
            JsonArray list = new JsonArray();
            for (JsonElement element : notificationCategories) {
                JsonObject stored = element.getAsJsonObject();
                if (stored.get("ApplicationId").getAsString().equals(path.substring("list/".length()))) {
                    JsonObject category = stored.deepCopy();
                    category.remove("ApplicationId");
                    list.add(category);
                }
            }
            return json(200, list);
        } else if (path.equals("register") && (method.equals("POST") || method.equals("PUT"))) {
            JsonObject request = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            if (request == null || !request.has("Handle") || request.get("Handle").isJsonNull()) {
                throw new IllegalArgumentException("Handle is required");
            }
            String handle = request.get("Handle").getAsString();
            if (method.equals("POST")) {
                String id = UUID.randomUUID().toString();
                registrations.put(id, new ArrayList<Integer>());
                registrationHandles.put(id, handle);
                return json(200, object("RegistrationId", id));
            }
            String id = request.has("AzureRegistrationId") ? request.get("AzureRegistrationId").getAsString() : "";
            if (!registrations.containsKey(id)) {
                return text(404, "Unknown registration " + id);
            }
            List<Integer> tags = new ArrayList<>();
            if (request.has("Tags") && request.get("Tags").isJsonArray()) {
                for (JsonElement tag : request.getAsJsonArray("Tags")) {
                    tags.add(tag.getAsInt());
                }
            }
            registrations.put(id, tags);
            registrationHandles.put(id, handle);
            return json(200, object());
        }
        return text(404, "Not found: " + method + " /notify/" + path);
    }

    // ---- request parsing and replies ----

    /** Parses multipart/form-data: text parts by name, parts with a filename kept as bytes. */
    static Parts multipart(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.startsWith("multipart/form-data") || !boundary.find()) {
            throw new IllegalArgumentException("multipart/form-data expected");
        }
        // With a CRLF in front, the first delimiter looks like all the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Parts parts = new Parts();
        int at = indexOf(data, delimiter, 0);
        while (at >= 0 && !(data.length >= at + delimiter.length + 2 && data[at + delimiter.length] == '-' && data[at + delimiter.length + 1] == '-')) {
            int headersEnd = indexOf(data, blankLine, at + delimiter.length);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) {
                throw new IllegalArgumentException("truncated multipart body");
            }
            String headers = new String(data, at + delimiter.length, headersEnd - at - delimiter.length, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next);
            if (fileName != null) {
                parts.fileParts.add(name);
                parts.fileNames.add(fileName);
                parts.files.add(content);
            } else if (name != null) {
                parts.fields.put(name, plain(new String(content, StandardCharsets.UTF_8)));
            }
            at = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        Matcher matcher = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** Text parts are plain text; a JSON-encoded string ("...") is decoded as well. */
    private static String plain(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            try {
                return GSON.fromJson(value, String.class);
            } catch (JsonParseException e) {
                return value.substring(1, value.length() - 1);
            }
        }
        return value;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        try {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (!pair.isEmpty()) {
                    int equals = pair.indexOf('=');
                    form.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form;
    }

    private static String required(Map<String, String> fields, String key) {
        String value = fields.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException(key + " is required");
        }
        return value;
    }

    private static int number(Map<String, String> fields, String key) {
        return Integer.parseInt(required(fields, key).trim());
    }

    private static String normalDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            format.setLenient(false);
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    private static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
            map.put(entry.getKey(), value.isNumber() ? (Object) value.getAsInt() : value.getAsString());
        }
        return map;
    }

    private String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host != null ? host : "localhost:" + port();
    }

    private JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String body) {
        return new Reply(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
