/**
 * Stand-in for the app's own HTTP backend: the web pages the app opens (agreements by type, the
 * app download page, which is also the link of shared works and counts their visits, the 3D case
 * viewer).
 */
package backend;

import static backend.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Pages {

    private Pages() {}

    /** The HTML of a page path, or null when the path is no page */
    static String page(BackendServer server, String path, BackendServer.Req req) {
        Db db = server.db;
        switch (path) {
            case "agree/agree.html":
                JsonObject agreement = db.data.getAsJsonObject("agreements").getAsJsonObject(req.str("type"));
                return agreement == null ? html("协议", "<p>未找到该协议</p>")
                        : html(s(agreement, "title"), "<h3>" + escape(s(agreement, "title")) + "</h3>" + s(agreement, "body"));
            case "index/index/download.html":
                JsonObject share = db.shares.get(req.str("uniquid"));
                if (share != null) {
                    JsonArray visits = Db.a(share, "visits");
                    visits.add(Db.o("ip", req.ip, "createtime", Db.now()));
                    share.add("visits", visits);
                }
                JsonObject version = db.data.getAsJsonObject("version");
                return html("下载App", "<h3>" + escape(s(db.data, "app_name")) + "</h3><p>最新版本 " + escape(s(version, "version"))
                        + "</p><p><a href=\"" + escape(db.img(s(version, "downloadurl"))) + "\">立即下载</a></p>");
            case "threedcase/index.html":
                String image = db.img(db.rel(req.str("data")));
                return html("3D全景", "<div style=\"overflow-x:scroll;height:100vh\"><img src=\"" + escape(image)
                        + "\" style=\"height:100%\" alt=\"全景图\"></div>");
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body style=\"margin:16px;font-family:sans-serif\">" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
