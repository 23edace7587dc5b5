/*
 * JUnit tests of StubServer over real HTTP through OkHttp. JUnit builds a new instance per test,
 * so each test gets its own server started in the constructor and stopped in stop. form posts
 * key-value pairs as a URL-encoded body, upload posts a multipart body with a file and a cover,
 * and both send a userId header and parse the reply as a JSON object. The tests cover sign-in,
 * orders and the VIP grade, backups, and template uploads.
 */
package stub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;

public class StubServerTest {
    private final StubServer server;
    private final OkHttpClient client = new OkHttpClient();

    public StubServerTest() throws IOException {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private byte[] get(String url) throws IOException {
        // Returns the raw body, used to check that a listed file URL serves the exact uploaded
        // bytes.
        return client.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    private JsonObject post(String path, int userId, RequestBody body) throws IOException {
        // Every request carries the user id as a decimal header; sign-in and uploads pass -1.
        Request request = new Request.Builder().url(server.url + path).header("userId", String.valueOf(userId)).post(body).build();
        // A reply that is not a JSON object makes the parse throw and fails the test.
        return JsonParser.parseString(client.newCall(request).execute().body().string()).getAsJsonObject();
    }

    private JsonObject form(String path, int userId, String... pairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Pairs are read as key then value, so ("code", "a") sends code=a; an odd count throws on
        // pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        return post(path, userId, form.build());
    }

    private JsonObject upload(String path, byte[] zip, String... pairs) throws IOException {
        // The file part carries the given bytes as file.zip and the cover is always the two bytes
        // {1, 2} as cover.jpg; extra pairs follow as text fields.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "file.zip", RequestBody.create(null, zip))
                .addFormDataPart("cover", "cover.jpg", RequestBody.create(null, new byte[]{1, 2}));
        for (int i = 0; i < pairs.length; i += 2) body.addFormDataPart(pairs[i], pairs[i + 1]);
        return post(path, -1, body.build());
    }

    private int vipGrade(int userId) throws IOException {
        // An answer without data, such as the 401 for an unknown user, makes this throw instead of
        // returning a grade.
        return form("v1/user/info", userId).getAsJsonObject("data").get("vipGrade").getAsInt();
    }

    @Test
    public void signInCreatesOneUserPerCodeWhoIsNotVip() throws IOException {
        JsonObject first = form("v1/user/login/", -1, "code", "a").getAsJsonObject("data");
        JsonObject again = form("v1/user/login/", -1, "code", "a").getAsJsonObject("data");
        JsonObject other = form("v1/user/login/", -1, "code", "b").getAsJsonObject("data");
        // Signing in twice with code "a" gives the same user, while code "b" gives another.
        assertEquals(first.get("userId"), again.get("userId"));
        assertNotEquals(first.get("userId"), other.get("userId"));
        assertEquals(0, first.get("vipGrade").getAsInt());
        // User 99 was never created, so info answers 401 in the body's code field.
        assertEquals(401, form("v1/user/info", 99).get("code").getAsInt());
    }

    @Test
    public void anUnpaidOrderGrantsNothingAndOnlyAPaidOneDoes() throws IOException {
        int userId = form("v1/user/login/", -1, "code", "c").getAsJsonObject("data").get("userId").getAsInt();
        JsonObject prepay = form("v1/wechat/pay/prepay/", userId, "goodId", "1");
        JsonArray orders = form("v1/balance/order/all", userId).getAsJsonArray("data");
        // The prepay's tradeNo shows up as the first order, still NOTPAY, and the grade stays 0.
        assertEquals(prepay.getAsJsonObject("data").get("tradeNo"), orders.get(0).getAsJsonObject().get("tradeNo"));
        assertEquals("NOTPAY", orders.get(0).getAsJsonObject().get("payCode").getAsString());
        assertEquals(0, vipGrade(userId));
        // goodId 999 is refused with 400.
        assertEquals(400, form("v1/ali/pay/prepay/", userId, "goodId", "999").get("code").getAsInt());

        // The flag is set on the server's order list directly, and the next info request already
        // reports grade 1.
        server.orders.get(0).paid = true; // only a test may pay an order
        assertEquals(1, vipGrade(userId));
    }

    @Test
    public void anUploadedBackupListsBackUpdatesAndDeletes() throws IOException {
        String ubid = upload("api/v1/backup/create", new byte[]{7}, "uuid", "me", "title", "One", "duration", "3.0")
                .getAsJsonObject("data").get("ubid").getAsString();
        JsonObject listed = form("api/v1/backup/list", -1, "uuid", "me").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(ubid, listed.get("ubid").getAsString());
        // The listed file URL serves the one uploaded byte.
        assertArrayEquals(new byte[]{7}, get(listed.get("file").getAsString()));
        // Backups are listed per uuid, so another uuid sees none.
        assertEquals(0, form("api/v1/backup/list", -1, "uuid", "someone else").getAsJsonArray("data").size());

        // Updating under the same ubid replaces both the title and the file.
        upload("api/v1/backup/update", new byte[]{8}, "uuid", "me", "ubid", ubid, "title", "Two", "duration", "3.0");
        JsonObject updated = form("api/v1/backup/list", -1, "uuid", "me").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Two", updated.get("title").getAsString());
        assertArrayEquals(new byte[]{8}, get(updated.get("file").getAsString()));

        assertEquals(0, form("api/v1/backup/delete", -1, "uuid", "me", "ubid", ubid).get("code").getAsInt());
        assertEquals(0, form("api/v1/backup/list", -1, "uuid", "me").getAsJsonArray("data").size());
        // The second delete of the same ubid finds nothing and answers 404.
        assertEquals(404, form("api/v1/backup/delete", -1, "uuid", "me", "ubid", ubid).get("code").getAsInt());
    }

    @Test
    public void anUploadedTemplateListsUnderItsNewSort() throws IOException {
        // type_name "Mine" is not yet a sort, so the upload creates it.
        upload("api/v1/ugc/create", new byte[]{9}, "type", "templateApiImage", "type_name", "Mine", "name", "T", "picture_need", "1");
        String sortId = null;
        for (JsonElement sort : form("api/v1/type/list", -1, "type", "templateApiImage").getAsJsonArray("data"))
            if (sort.getAsJsonObject().get("name").getAsString().equals("Mine")) sortId = sort.getAsJsonObject().get("id").getAsString();
        JsonArray items = form("api/v1/file/list", -1, "type", "templateApiImage", "category", sortId).getAsJsonArray("data");
        // The new sort holds only this template, whose file serves the uploaded byte.
        assertEquals(1, items.size());
        assertArrayEquals(new byte[]{9}, get(items.get(0).getAsJsonObject().get("file").getAsString()));
    }
}
