/*
 * Stand-in for the class's server, which cannot be had here: a small HTTP server on 127.0.0.1 that
 * answers the app's requests from stubs/server/classes.json. The app's URLs stay as written: start()
 * points the JVM's http.proxyHost / http.proxyPort at this server, which dispatches on the path.
 */
package com.lorbemex.omclasses.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClassServer {

    private static ClassServer instance;

    private final HttpServer server;
    private final JSONObject data;
    private final List<JSONObject> messages = Collections.synchronizedList(new ArrayList<JSONObject>());
    private volatile int failNext;

    private ClassServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/classes.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized ClassServer start() throws IOException, JSONException {
        if (instance == null) {
            instance = new ClassServer();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
        return instance;
    }

    /** What Write to us has sent, oldest first. */
    public List<JSONObject> messages() {
        return messages;
    }

    /** The next request is answered with this HTTP status and an empty JSON body. */
    public void failNext(int status) {
        failNext = status;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (failNext != 0) {
                status = failNext;
                failNext = 0;
                body = "{}".getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/user_imgs/") || path.startsWith("/gallery/")) {
                body = Files.readAllBytes(Paths.get("src/main/res/drawable/gallery.png"));
                type = "image/png";
            } else {
                JSONObject request = new JSONObject(read(exchange.getRequestBody()));
                JSONObject response = respond(path.substring(path.lastIndexOf('/') + 1), request);
                if (response == null) {
                    status = 404;
                    response = new JSONObject();
                }
                body = response.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 400;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject respond(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "authenticate_login":
                return login(request.getString("user_name"), request.getString("roll_number"));
            case "authenticate_login_with_id":
                return loginWithId(request.getString("id"));
            case "list_of_last_10_test":
                return lastTests(student(request));
            case "exam_result":
                return examResults(student(request));
            case "attendance":
                return attendance(request.getString("student_id"));
            case "image_gallery":
                JSONObject gallery = data.getJSONObject("gallery");
                return reply(true, gallery.getJSONArray("images")).put("version", gallery.getString("version"));
            case "notifications":
            case "events":
                return reply(true, data.getJSONArray(path));
            case "write_to_us":
                messages.add(request);
                return reply(true, new JSONArray());
            default:
                return null;
        }
    }

    private JSONObject login(String mobile, String rollNumber) throws JSONException {
        List<JSONObject> accounts = rows(data.getJSONArray("students"), "mobile", mobile);
        boolean several = accounts.size() > 1;
        if (!several && (accounts.isEmpty() || !accounts.get(0).getString("roll_number").equals(rollNumber))) {
            accounts.clear();
        }
        JSONArray multipleData = new JSONArray();
        for (JSONObject student : accounts) {
            multipleData.put(new JSONObject()
                    .put("name", student.getString("name"))
                    .put("image_url", student.isNull("photo") ? JSONObject.NULL : "http://images.example/user_imgs/" + student.getString("photo"))
                    .put("student_id", student.getString("id")));
        }
        JSONObject result = new JSONObject()
                .put("login", String.valueOf(!accounts.isEmpty()))
                .put("name", accounts.isEmpty() ? "" : accounts.get(0).getString("name"))
                .put("multiple_accounts", String.valueOf(several))
                .put("multiple_data", multipleData);
        return new JSONObject().put("success", "true").put("data", result);
    }

    private JSONObject loginWithId(String id) throws JSONException {
        JSONObject student = find(data.getJSONArray("students"), "id", id);
        JSONObject result = new JSONObject()
                .put("login", String.valueOf(student != null))
                .put("name", student == null ? "" : student.getString("name"));
        return new JSONObject().put("success", "true").put("login_status", String.valueOf(student != null)).put("data", result);
    }

    /** The student's tests, newest first, at most ten, each with its toppers by rank. */
    private JSONObject lastTests(JSONObject student) throws JSONException {
        JSONArray tests = new JSONArray();
        if (student != null) {
            for (JSONObject test : testsOf(student.getString("id"))) {
                if (tests.length() == 10) {
                    break;
                }
                List<JSONObject> scores = scores(test);
                JSONArray toppers = new JSONArray();
                for (int rank = 1; rank <= scores.size() && rank <= 10; rank++) {
                    JSONObject topper = find(data.getJSONArray("students"), "id", scores.get(rank - 1).getString("student_id"));
                    toppers.put(new JSONObject()
                            .put("name", topper.getString("name"))
                            .put("marks_obtained", scores.get(rank - 1).getString("marks"))
                            .put("total_marks", test.getString("total_marks"))
                            .put("rank", String.valueOf(rank))
                            .put("batch", topper.getString("batch"))
                            .put("image_url", topper.get("photo")));
                }
                tests.put(new JSONObject()
                        .put("test_name", test.getString("test_name"))
                        .put("description", test.getString("description"))
                        .put("test_date", test.getString("test_date"))
                        .put("test_id", test.getString("test_id"))
                        .put("toppers", toppers));
            }
        }
        return reply(student != null, tests);
    }

    /** One row per test the student took, newest first, with the marks and rank worked out. */
    private JSONObject examResults(JSONObject student) throws JSONException {
        JSONArray results = new JSONArray();
        if (student != null) {
            String id = student.getString("id");
            for (JSONObject test : testsOf(id)) {
                List<JSONObject> scores = scores(test);
                JSONObject own = null;
                for (JSONObject score : scores) {
                    if (score.getString("student_id").equals(id)) {
                        own = score;
                    }
                }
                results.put(new JSONObject()
                        .put("present", "true")
                        .put("is_theory", test.getString("theory"))
                        .put("test_id", test.getString("test_id"))
                        .put("no_of_questions", String.valueOf(test.getString("model_answers").split(",").length))
                        .put("model_answers", test.getString("model_answers"))
                        .put("student_answers", own.getString("student_answers"))
                        .put("rank", String.valueOf(scores.indexOf(own) + 1))
                        .put("marks", own.getString("marks"))
                        .put("total_marks", test.getString("total_marks"))
                        .put("test_name", test.getString("test_name"))
                        .put("description", test.getString("description"))
                        .put("test_date", test.getString("test_date"))
                        .put("total_exams_conducted", String.valueOf(data.getJSONArray("tests").length()))
                        .put("best_score", scores.get(0).getString("marks"))
                        .put("exam_name", test.getString("test_name"))
                        .put("header_test_date", test.getString("test_date")));
            }
        }
        return reply(student != null, results);
    }

    private JSONObject attendance(String studentId) throws JSONException {
        JSONArray days = new JSONArray(rows(data.getJSONArray("attendance"), "student_id", studentId));
        return reply(find(data.getJSONArray("students"), "id", studentId) != null, days);
    }

    /** Tests the student answered, newest first. */
    private List<JSONObject> testsOf(String studentId) throws JSONException {
        List<JSONObject> taken = new ArrayList<JSONObject>();
        JSONArray tests = data.getJSONArray("tests");
        for (int i = 0; i < tests.length(); i++) {
            String testId = tests.getJSONObject(i).getString("test_id");
            if (find(data.getJSONArray("answers"), "test_id", testId, "student_id", studentId) != null) {
                taken.add(tests.getJSONObject(i));
            }
        }
        Collections.sort(taken, (a, b) -> b.optString("test_date").compareTo(a.optString("test_date")));
        return taken;
    }

    /**
     * Everyone's answers to a test with their marks, best first: each answer that matches the model
     * answer, in either case, earns total_marks / questions.
     */
    private List<JSONObject> scores(JSONObject test) throws JSONException {
        String[] model = test.getString("model_answers").split(",");
        int perQuestion = test.getInt("total_marks") / model.length;
        List<JSONObject> scores = new ArrayList<JSONObject>();
        for (JSONObject answer : rows(data.getJSONArray("answers"), "test_id", test.getString("test_id"))) {
            String[] given = answer.getString("student_answers").split(",");
            int marks = 0;
            for (int q = 0; q < model.length && q < given.length; q++) {
                if (given[q].equalsIgnoreCase(model[q])) {
                    marks += perQuestion;
                }
            }
            scores.add(new JSONObject(answer.toString()).put("marks", String.valueOf(marks)));
        }
        Collections.sort(scores, (a, b) -> Integer.parseInt(b.optString("marks")) - Integer.parseInt(a.optString("marks")));
        return scores;
    }

    /** The student that the body's user_name (mobile number) and roll_number name. */
    private JSONObject student(JSONObject request) throws JSONException {
        return find(data.getJSONArray("students"), "mobile", request.getString("user_name"),
                "roll_number", request.getString("roll_number"));
    }

    /** The rows whose values match, the pairs given as key, value, key, value... */
    private static List<JSONObject> rows(JSONArray rows, String... keysAndValues) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < rows.length(); i++) {
            boolean match = true;
            for (int k = 0; k < keysAndValues.length; k += 2) {
                match &= rows.getJSONObject(i).getString(keysAndValues[k]).equals(keysAndValues[k + 1]);
            }
            if (match) {
                found.add(rows.getJSONObject(i));
            }
        }
        return found;
    }

    private static JSONObject find(JSONArray rows, String... keysAndValues) throws JSONException {
        List<JSONObject> found = rows(rows, keysAndValues);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONObject reply(boolean loggedIn, JSONArray rows) throws JSONException {
        return new JSONObject().put("success", "true").put("login_status", String.valueOf(loggedIn)).put("data", rows);
    }

    private static String read(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        return bytes.length == 0 ? "{}" : new String(bytes, StandardCharsets.UTF_8);
    }
}
