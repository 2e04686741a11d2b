/* Stand-in for the app's backend server: the public catalogue routes (time, welcome, update, categories,
 * channels, EPG, VOD, AOD, promotions, pages, search, interactive stories, play links). */
package stubserver;

import com.google.gson.*;

import java.time.*;
import java.util.*;
import java.util.stream.*;

import static stubserver.StandInServer.*;

final class CatalogRoutes {
    private CatalogRoutes() {}
    static final String[] WEEKDAYS = {"دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه", "یکشنبه"};

    static void register(StandInServer s) {
        s.on("GET", "time/getTime", OPEN, q -> obj("time", String.valueOf(now()), "dateTime", appTime(now())));
        s.on("GET", "firmware/getUpdate", OPEN, q -> {
            JsonObject f = sub(s.db, "firmware");
            return clean(f.has(q.arg("device")) ? f.get(q.arg("device")) : f.get("android"));
        });
        s.on("GET", "welcome/getWelcome", GUEST, q -> {
            JsonObject w = clean(s.db.get("welcome")).getAsJsonObject();
            w.add("notification", UserRoutes.notifications(q.user, 5));
            return w;
        });
        s.on("GET", "meta/info", OPEN, q -> meta(s));

        // categories
        s.on("GET", "category/getCategory", GUEST, q -> children(s, "0"));
        s.on("GET", "category/getCategory/(\\d+)", GUEST, q -> {
            JsonArray kids = children(s, q.p(1));
            if (kids.size() > 0) return kids;
            JsonObject c = s.find("categories", "id", q.p(1));
            if (c == null) throw fail(404, 404, "دسته یافت نشد");
            JsonArray one = new JsonArray(); one.add(category(s, c)); return one;
        });

        // live channels and EPG
        s.on("GET", "channel/getChannels", GUEST, q -> obj("items", channels(s, null, q.user)));
        s.on("GET", "channel/getLive", GUEST, q -> perCategory(s, "live", q, (cat, u) -> channels(s, cat, u)));
        s.on("GET", "channel/getLiveBycatId/(\\d+)", GUEST, q -> obj("items", channels(s, q.p(1), q.user)));
        s.on("GET", "channel/getChannelsById/(\\d+)", GUEST, q -> {
            JsonObject ch = s.mustContent("live", q.p(1)), c = channel(s, ch, q.user);
            c.add("epg", epg(s, ch, 0));
            c.add("userActivity", UserRoutes.activity(s, q.user, "live", ch, "0"));
            JsonObject cat = s.find("categories", "id", str(ch, "_cat"));
            JsonArray items = new JsonArray(); items.add(c);
            return obj("category", cat == null ? null : inside(s, cat), "pagination", page(all(items), q, 10).get("page"), "items", items);
        });
        s.on("GET", "channel/startover/(\\d+)", GUEST, q -> {
            JsonObject p = current(s, s.mustContent("live", q.p(1)));
            if (p == null) throw fail(404, 404, "برنامه ای در حال پخش نیست");
            return obj("name", str(p, "programName"), "second", String.valueOf(now() - (long) num(p, "_start")));
        });
        s.on("GET", "epg/getEPGbyChannelId/(\\d+)", GUEST, q -> epgDay(s, s.mustContent("live", q.p(1)), 0));
        s.on("GET", "epg/getEPGbyChannelIdAgoDays/(\\d+)/(-?\\d+)", GUEST, q -> epgDay(s, s.mustContent("live", q.p(1)), -q.pi(2)));

        // VOD
        s.on("GET", "vod/getMain", GUEST, q -> perCategory(s, "vod", q, (cat, u) -> items(s, "vod", cat, u)));
        s.on("GET", "vod/getVodPageContents", GUEST, q -> rows(s));
        s.on("GET", "vod/getFirstPageContents", GUEST, q -> rows(s));
        s.on("GET", "vod/getFirstPageMoreContents/(\\d+)", GUEST, q -> {
            JsonObject pg = page(all(summaries(s, "vod", items(s, "vod", q.p(1), null))), q, 10);
            return okWith(pg.get("items"), "pagination", pg.get("page"));
        });
        s.on("GET", "vod/getVODbycatId/(\\d+)", GUEST, q -> oneCategory(s, "vod", q.p(1), q));
        s.on("GET", "vod/getCafePlay", GUEST, q -> oneCategory(s, "vod", str(s.db, "cafePlayCategory"), q));
        s.on("GET", "vod/getAllVODbycatId(?:/([^/]+))?", GUEST, q -> {
            if (q.p(1) != null && q.p(1).matches("\\d+")) return oneCategory(s, "vod", q.p(1), q).get(0);
            return perCategory(s, "vod", q, (cat, u) -> items(s, "vod", cat, u));
        });
        s.on("GET", "vod/getNewestVOD", GUEST, q -> {
            List<JsonElement> l = all(items(s, "vod", null, q.user));
            l.sort(Comparator.comparing((JsonElement e) -> str(e.getAsJsonObject(), "date")).reversed());
            JsonObject pg = page(l, q, 10);
            return obj("category", obj("id", "newest", "name", "جدیدترین ها", "type", "vod"), "pagination", pg.get("page"), "items", pg.get("items"));
        });
        s.on("GET", "vod/getCinemaOnline", GUEST, q -> {
            JsonObject cat = s.find("categories", "id", str(s.db, "cinemaOnlineCategory"));
            return obj("categoryName", str(cat, "name"), "categoryId", str(cat, "id"), "content", summaries(s, "vod", items(s, "vod", str(cat, "id"), q.user)));
        });
        s.on("GET", "vod/getVodById/(\\d+)", GUEST, q -> details(s, "vod", q));
        s.on("GET", "vod/getSuggest/(\\d+)", GUEST, q -> obj("suggest", suggest(s, "vod", s.mustContent("vod", q.p(1)), q.user)));
        s.on("GET", "vod/getSeriesData/(\\d+)", GUEST, q -> series(s, q.p(1)));
        s.on("GET", "vod/getNvod/(\\d+)", GUEST, q -> {
            JsonObject ch = s.mustContent("live", q.p(1));
            JsonArray l = new JsonArray();
            for (JsonElement id : arr(ch, "_nvod")) {
                JsonObject v = s.content("vod", id.getAsString());
                if (v != null) l.add(obj("fileId", str(v, "id"), "image", str(v, "posterThumbs"), "title", str(v, "title")));   // played as contentType nvod
            }
            return l;
        });

        // AOD (same forms as their VOD siblings)
        s.on("GET", "aod/getAod", GUEST, q -> perCategory(s, "aod", q, (cat, u) -> items(s, "aod", cat, u)));
        s.on("GET", "aod/getAodByCatId/(\\d+)", GUEST, q -> oneCategory(s, "aod", q.p(1), q));
        s.on("GET", "aod/getAodById/(\\d+)", GUEST, q -> details(s, "aod", q));

        // promotions
        s.on("GET", "promotion/getPROMOTIONslideshow/([^/]+)/([^/]+)", GUEST, q -> slides(s, q.p(2), q));
        s.on("GET", "promotion/getPROMOTIONslideshow/([^/]+)", GUEST, q -> slides(s, q.p(1), q));
        s.on("GET", "promotion/getBanner/([^/]+)/([^/]+)", GUEST, q -> slides(s, "banner", q));
        s.on("GET", "promotion/getPROMOTION", GUEST, q -> perCategory(s, "promotion", q, (cat, u) -> promos(s, "_cat", cat, u)));
        s.on("GET", "promotion/getSpecialPage", GUEST, q -> perCategory(s, "promotion", q, (cat, u) -> promos(s, "_cat", cat, u)));
        s.on("GET", "promotion/getPROMOTIONbycatId/(\\d+)", GUEST, q -> {
            JsonObject cat = s.find("categories", "id", q.p(1));
            if (cat == null) throw fail(404, 404, "دسته یافت نشد");
            JsonObject pg = page(all(promos(s, "_cat", q.p(1), q.user)), q, 10);
            JsonArray l = new JsonArray();
            l.add(obj("category", inside(s, cat), "pagination", pg.get("page"), "items", pg.get("items")));
            return okWith(l, "items", pg.get("items"), "pagination", pg.get("page"));
        });

        // pages
        s.on("GET", "pages/getPage/([^/]+)", GUEST, q -> {
            JsonElement p = sub(s.db, "pages").get(q.p(1));
            if (p == null) throw fail(404, 404, "صفحه یافت نشد");
            return p;
        });
        s.on("GET", "pages/getDynamicPage/(\\d+)", OPEN, q -> dynamicPage(s, q));
        s.on("GET", "pages/getAfcCup", GUEST, q -> schedule(s, "afc"));
        s.on("GET", "pages/getSelectedPrograms", GUEST, q -> schedule(s, "famtv"));
        s.on("GET", "pages/getCaffePlayEpg", GUEST, q -> {
            JsonArray l = new JsonArray();
            for (JsonElement e : s.list("cafeEpg")) {
                JsonObject c = clean(e).getAsJsonObject(); LocalDate d = LocalDate.now().plusDays((long) num(e.getAsJsonObject(), "_dayOffset"));
                c.addProperty("date", d.toString()); c.addProperty("day", WEEKDAYS[d.getDayOfWeek().getValue() - 1]);
                l.add(c);
            }
            return l;
        });

        s.on("POST", "search/getAllSearchWithJsonBody", GUEST, q -> search(s, q));

        // interactive stories
        s.on("GET", "interactive/getStories", GUEST, q -> {
            JsonArray l = new JsonArray();
            for (JsonElement e : s.list("stories")) {
                JsonObject st = e.getAsJsonObject(), o = clean(st).getAsJsonObject();
                JsonArray eps = arr(st, "_episodes"), watched = q.user == null ? new JsonArray() : arr(q.user, "watched");
                JsonObject first = eps.get(0).getAsJsonObject(), last = null, next = first;
                for (JsonElement ep : eps) if (contains(watched, str(ep.getAsJsonObject(), "id"))) last = ep.getAsJsonObject();
                if (last != null) { next = null; for (JsonElement c : arr(last, "choices")) { next = episode(s, c.getAsString()); break; } }
                o.add("firstEpisode", epRef(first)); o.add("lastWatchedEpisode", epRef(last)); o.add("toWatchEpisode", epRef(next));
                l.add(o);
            }
            return l;
        });
        s.on("GET", "interactive/getTree/(\\d+)", GUEST, q -> {
            JsonObject st = s.find("stories", "storyId", q.p(1));
            if (st == null) throw fail(404, 404, "داستان یافت نشد");
            JsonArray watched = q.user == null ? new JsonArray() : arr(q.user, "watched"), tree = new JsonArray();
            for (JsonElement e : arr(st, "_episodes")) {
                JsonObject ep = e.getAsJsonObject(); JsonArray parents = arr(ep, "parents");
                boolean open = parents.size() == 0;
                for (JsonElement p : parents) open |= contains(watched, p.getAsString());
                JsonObject first = parents.size() == 0 ? null : episode(s, parents.get(0).getAsString());
                tree.add(obj("childId", (int) num(ep, "id"), "childNameFA", str(ep, "nameFA"), "childNameEN", str(ep, "nameEN"),
                        "childPoster", str(ep, "poster"), "parentNameEN", str(first, "nameEN"), "parentId", parents,
                        "clickable", open, "isWatch", contains(watched, str(ep, "id"))));
            }
            return obj("storyId", (int) num(st, "storyId"), "storyNameFA", str(st, "storyNameFA"), "storyNameEN", str(st, "storyNameEN"), "tree", tree);
        });
        s.on("GET", "interactive/getDetail/(\\d+)", GUEST, q -> {
            JsonObject ep = s.mustContent("interactive", q.p(1)), st = story(s, q.p(1));
            return obj("episodeId", (int) num(ep, "id"), "episodeNameFA", str(ep, "nameFA"), "episodeNameEN", str(ep, "nameEN"),
                    "episodePoster", str(ep, "poster"), "episodeBackground", str(st, "storyBackground"), "episodeBrief", str(ep, "brief"),
                    "episodeDescription", str(ep, "desc"), "episodeCriticsRating", (int) num(ep, "critics"), "firstEpisode", arr(ep, "parents").size() == 0,
                    "hasComments", true, "hasCopyright", true, "createDate", str(ep, "date"), "episodeMetaData", ep.get("meta"),
                    "storyId", (int) num(st, "storyId"), "storyName", str(st, "storyNameFA"));
        });

        // play links
        s.on("POST", "link/getLink", GUEST, q -> link(s, q, q.arg("contentId"), q.arg("contentType"), q.arg("type"), null));
        s.on("POST", "link/getLinkWithSelectedAnswer", GUEST, q -> link(s, q, q.arg("contentId"), "interactive", "", q.arg("parentId")));
    }

    interface Lister { JsonArray list(String catId, JsonObject user); }

    // ------------------------------------------------------------------ categories

    static JsonObject category(StandInServer s, JsonObject c) {
        JsonObject o = clean(c).getAsJsonObject();
        o.add("subcat", children(s, str(c, "id")));
        return o;
    }
    static JsonArray children(StandInServer s, String parent) {
        JsonArray l = new JsonArray();
        for (JsonElement e : s.list("categories")) if (str(e.getAsJsonObject(), "_parent").equals(parent)) l.add(category(s, e.getAsJsonObject()));
        return l;
    }
    /** The category and all below it. */
    static Set<String> tree(StandInServer s, String id) {
        Set<String> ids = new HashSet<>(Set.of(id));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement e : s.list("categories")) if (ids.contains(str(e.getAsJsonObject(), "_parent"))) grew |= ids.add(str(e.getAsJsonObject(), "id"));
        }
        return ids;
    }
    /** CategoryInside (and CategoryPromotionitem / CategorySlide) shape of a category. */
    static JsonObject inside(StandInServer s, JsonObject c) {
        return obj("id", str(c, "id"), "name", str(c, "name"), "type", str(c, "_type"), "orderId", str(c, "id"), "image", str(c, "icon"),
                "backgroundImage", str(c, "backImg"), "color_start", str(c, "color_start"), "color_end", str(c, "color_end"),
                "foreign_link", "", "subItems", children(s, str(c, "id")).size() > 0, "content_id", "", "content_type", str(c, "_type"),
                "isCategory", true, "descr", str(c, "descr"), "parent_id", str(c, "_parent"));
    }
    /** One {category, pagination, items} block per category of a type that has items. */
    static JsonArray perCategory(StandInServer s, String type, Req q, Lister lister) {
        JsonArray l = new JsonArray();
        for (JsonElement e : s.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "_type").equals(type) || str(c, "_parent").equals("0")) continue;
            JsonArray items = lister.list(str(c, "id"), q.user);
            if (items.size() == 0) continue;
            JsonObject pg = page(all(items), q, 10);
            l.add(obj("category", inside(s, c), "pagination", pg.get("page"), "items", pg.get("items")));
        }
        return l;
    }
    static JsonArray oneCategory(StandInServer s, String type, String catId, Req q) {
        JsonObject c = s.find("categories", "id", catId);
        if (c == null) throw fail(404, 404, "دسته یافت نشد");
        JsonObject pg = page(all(items(s, type, catId, q.user)), q, 10);
        JsonArray l = new JsonArray();
        l.add(obj("category", inside(s, c), "pagination", pg.get("page"), "items", pg.get("items")));
        return l;
    }

    // ------------------------------------------------------------------ content lists

    /** VODs or AODs of a category tree (null = every listed one), as the app receives them. */
    static JsonArray items(StandInServer s, String kind, String catId, JsonObject u) {
        Set<String> cats = catId == null ? null : tree(s, catId);
        JsonArray l = new JsonArray();
        for (JsonElement e : s.list(kind + "s")) {
            JsonObject c = e.getAsJsonObject(); JsonArray own = arr(c, "_cats");
            if (own.size() == 0) continue;
            boolean in = cats == null;
            for (JsonElement x : own) in = in || cats.contains(x.getAsString());
            if (in) l.add(s.out(kind, c, u));
        }
        return l;
    }
    /** The app's Content / ItemMore shape (id, title, posterLink, is_series, is_season, cinema_online). */
    static JsonArray summaries(StandInServer s, String kind, JsonArray items) {
        JsonArray l = new JsonArray();
        for (JsonElement e : items) {
            JsonObject c = e.getAsJsonObject(), se = sub(c, "series");
            l.add(obj("id", str(c, "id"), "title", title(c), "posterLink", str(c, "posterLink"), "posterThumbs", str(c, "posterThumbs"),
                    "is_series", bool(se, "is_series"), "is_season", bool(se, "is_season"), "cinema_online", bool(c, "cinema_online"),
                    "contentType", kind, "price", str(c, "price"), "discPrice", str(c, "discPrice")));
        }
        return l;
    }
    static String title(JsonObject c) {
        for (String k : new String[]{"title", "name", "nameFA", "programName"}) if (!str(c, k).isEmpty()) return str(c, k);
        return "";
    }
    /** getVodPageContents / getFirstPageContents rows: {categoryId, categoryName, contents}. */
    static JsonArray rows(StandInServer s) {
        JsonArray l = new JsonArray();
        for (JsonElement e : s.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "_type").equals("vod") || str(c, "_parent").equals("0")) continue;
            JsonArray items = summaries(s, "vod", items(s, "vod", str(c, "id"), null));
            if (items.size() > 0) l.add(obj("categoryId", str(c, "id"), "categoryName", str(c, "name"), "contents", items));
        }
        return l;
    }
    static JsonObject details(StandInServer s, String kind, Req q) {
        JsonObject c = s.mustContent(kind, q.p(1)), o = s.out(kind, c, q.user);
        o.add("userActivity", UserRoutes.activity(s, q.user, kind, c, "0"));
        return obj("items", o, "suggest", suggest(s, kind, c, q.user));
    }
    static JsonArray suggest(StandInServer s, String kind, JsonObject c, JsonObject u) {
        JsonArray cats = arr(c, "_cats"), l = new JsonArray();
        if (cats.size() == 0) cats = arr(s.content(kind, str(sub(c, "series"), "seriesId")), "_cats");
        for (JsonElement cat : cats)
            for (JsonElement e : items(s, kind, cat.getAsString(), u))
                if (!str(e.getAsJsonObject(), "id").equals(str(c, "id")) && l.size() < 6 && !l.contains(e)) l.add(e);
        return l;
    }
    static JsonArray series(StandInServer s, String id) {
        JsonObject v = s.mustContent("vod", id);
        if (!v.has("_seasons")) v = s.content("vod", str(sub(v, "series"), "seriesId"));
        if (v == null || !v.has("_seasons")) throw fail(404, 404, "سریال یافت نشد");
        JsonArray l = new JsonArray();
        for (JsonElement se : arr(v, "_seasons")) {
            JsonObject season = se.getAsJsonObject(); JsonArray eps = new JsonArray();
            for (JsonElement epId : arr(season, "episodes")) {
                JsonObject ep = s.content("vod", epId.getAsString());
                if (ep != null) eps.add(episodeRow(ep, str(ep, "id"), str(ep, "title")));
            }
            JsonObject row = episodeRow(v, str(season, "id"), str(season, "title"));
            row.add("episodes", eps);
            l.add(row);
        }
        return l;
    }
    static JsonObject episodeRow(JsonObject v, String id, String title) {
        return obj("contentId", id, "title", title, "posterLink", str(v, "posterLink"), "posterMedium", str(v, "posterLink"),
                "posterThumbs", str(v, "posterThumbs"), "backgroundLink", str(v, "backgroundLink"), "imagesLink", str(v, "posterLink"),
                "posterLink_ratio", "0.7", "posterMedium_ratio", "0.7", "posterThumbs_ratio", "0.7",
                "date", str(v, "date"), "series_status", "on_air", "series_desc", str(v, "description"));
    }

    // ------------------------------------------------------------------ channels and EPG

    static JsonArray channels(StandInServer s, String catId, JsonObject u) {
        Set<String> cats = catId == null ? null : tree(s, catId);
        JsonArray l = new JsonArray();
        for (JsonElement e : s.list("channels"))
            if (cats == null || cats.contains(str(e.getAsJsonObject(), "_cat"))) l.add(channel(s, e.getAsJsonObject(), u));
        return l;
    }
    static JsonObject channel(StandInServer s, JsonObject ch, JsonObject u) {
        JsonObject o = s.out("live", ch, u), p = current(s, ch);
        if (p != null) o.add("currentProgram", clean(p));
        return o;
    }
    static long dayStart(int offset) { return LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(); }

    /** The generated programmes of a channel for one day (0 = today); ids encode channel, day and slot. */
    static JsonArray epg(StandInServer s, JsonObject ch, int offset) {
        JsonArray l = new JsonArray(), plan = arr(ch, "_programs");
        if (plan.size() == 0 || offset < -40 || offset > 40) return l;
        long t = dayStart(offset), end = dayStart(offset + 1), now = now();
        int catchupDays = (int) num(ch, "_catchup");
        for (int i = 0; t < end && i < 99; i++) {
            JsonArray p = plan.get(Math.floorMod(i - offset, plan.size())).getAsJsonArray();    // each earlier day starts one programme later
            long e = Math.min(end, t + 60L * p.get(1).getAsInt());
            boolean ended = e <= now;
            String id = String.valueOf((long) num(ch, "id") * 100000 + (offset + 50) * 100L + i);
            l.add(obj("programId", id, "programName", p.get(0).getAsString(), "start_time", appTime(t), "end_time", appTime(e),
                    "Length_min", String.valueOf((e - t) / 60), "desc_full", p.get(2).getAsString(), "desc_summary", p.get(2).getAsString(),
                    "Logo", str(ch, "icon"), "LogoUrl", str(ch, "icon"), "catchupImage", str(ch, "image"), "catchupImageThumbs", str(ch, "icon"),
                    "catchupLink", "", "channelId", str(ch, "id"), "channelName", str(ch, "name"), "live", t <= now && now < e ? "1" : "0",
                    "isCatchup", ended && -offset <= catchupDays && catchupDays > 0, "_start", t, "_end", e));
            t = e;
        }
        return l;
    }
    static JsonObject epgDay(StandInServer s, JsonObject ch, int offset) {
        return obj("items", clean(epg(s, ch, offset)), "message", "", "epgDays", (int) Math.max(1, num(ch, "_catchup")), "time", appTime(now()));
    }
    static JsonObject current(StandInServer s, JsonObject ch) {
        for (JsonElement e : epg(s, ch, 0)) if (str(e.getAsJsonObject(), "live").equals("1")) return e.getAsJsonObject();
        return null;
    }
    /** A programme by its id (channel * 100000 + (day + 50) * 100 + slot), or null. */
    static JsonObject program(StandInServer s, String id) {
        long n;
        try { n = Long.parseLong(id); } catch (NumberFormatException e) { return null; }
        JsonObject ch = s.find("channels", "id", String.valueOf(n / 100000));
        if (ch == null) return null;
        for (JsonElement e : epg(s, ch, (int) (n % 100000 / 100) - 50)) if (str(e.getAsJsonObject(), "programId").equals(id)) return e.getAsJsonObject();
        return null;
    }

    // ------------------------------------------------------------------ promotions and pages

    /** Promotions whose key (_cat or _slides) holds the value, built from the content they point at. */
    static JsonArray promos(StandInServer s, String key, String value, JsonObject u) {
        JsonArray l = new JsonArray();
        for (JsonElement e : s.list("promotions")) {
            JsonObject p = e.getAsJsonObject();
            JsonElement k = p.get(key);
            if (k == null || !(k.isJsonArray() ? contains(k.getAsJsonArray(), value) : k.getAsString().equals(value))) continue;
            String[] ref = str(p, "ref").split(":");
            JsonObject c = s.content(kind(ref[0]), ref[1]);
            if (c == null) continue;
            JsonObject o = s.out(kind(ref[0]), c, u);
            l.add(obj("id", ref[1], "type", kind(ref[0]), "title", title(c), "description", str(c, "description"),
                    "posterLink", str(c, "posterLink").isEmpty() ? str(c, "image") : str(c, "posterLink"),
                    "posterThumbs", str(c, "posterThumbs").isEmpty() ? str(c, "icon") : str(c, "posterThumbs"),
                    "backgroundLink", str(p, "image").isEmpty() ? str(c, "backgroundLink") : str(p, "image"),
                    "price", str(o, "price"), "discPrice", str(o, "discPrice"), "trailer", str(c, "trailer"), "serial", str(c, "serial"),
                    "duration", str(c, "duration"), "date", str(c, "date")));
        }
        return l;
    }
    /** One entry per slide: the app reads each slide from its "category" (image, content id and type, flags). */
    static JsonArray slides(StandInServer s, String type, Req q) {
        JsonArray l = new JsonArray();
        for (JsonElement e : promos(s, "_slides", type, q.user)) {
            JsonObject p = e.getAsJsonObject(); JsonArray one = new JsonArray(); one.add(p);
            l.add(obj("category", obj("id", str(p, "id"), "name", str(p, "title"), "type", "slideshow", "image", str(p, "posterLink"),
                    "backgroundImage", str(p, "backgroundLink"), "content_id", str(p, "id"), "content_type", str(p, "type").equals("live") ? "channel" : str(p, "type"),
                    "foreign_link", "", "isCategory", false, "subItems", false), "items", one));
        }
        return l;
    }
    static JsonObject dynamicPage(StandInServer s, Req q) {
        JsonObject d = s.find("dynamicPages", "id", q.p(1));
        if (d == null) throw fail(404, 404, "صفحه یافت نشد");
        JsonObject o = clean(d).getAsJsonObject();
        JsonArray channels = new JsonArray(), slides = new JsonArray(), cats = new JsonArray(), polls = new JsonArray();
        for (JsonElement id : arr(d, "_channels")) { JsonObject ch = s.content("live", id.getAsString()); if (ch != null) channels.add(channel(s, ch, null)); }
        for (JsonElement ref : arr(d, "_slides")) {
            String[] r = ref.getAsString().split(":");
            JsonObject c = s.content(kind(r[0]), r[1]);
            String type = kind(r[0]).equals("live") ? "channel" : kind(r[0]);     // the slide types the app routes
            if (c != null) slides.add(obj("id", r[1], "name", title(c), "type", type, "image", str(c, "posterLink").isEmpty() ? str(c, "image") : str(c, "posterLink"),
                    "backgroundImage", str(c, "backgroundLink"), "content_id", r[1], "content_type", type, "isCategory", false, "subItems", false, "orderId", r[1]));
        }
        for (JsonElement id : arr(d, "_vodCategories")) {
            JsonObject c = s.find("categories", "id", id.getAsString());
            if (c != null) cats.add(obj("category", obj("id", str(c, "id"), "title", str(c, "name"), "image", str(c, "icon")),
                    "items", summaries(s, "vod", items(s, "vod", str(c, "id"), null))));
        }
        for (JsonElement p : arr(d, "_polls")) {
            JsonObject poll = UserRoutes.poll(s, p.getAsString(), null);
            if (poll == null) continue;
            if (contains(arr(s.find("polls", "pollId", p.getAsString()), "_ips"), q.ip)) poll.addProperty("pollParticipation", true);
            polls.add(poll);
        }
        o.add("channels", channels); o.add("slides", slides); o.add("vodCategories", cats); o.add("polls", polls);
        return o;
    }
    /** AFC cup / selected programmes: days relative to today with their programmes. */
    static JsonArray schedule(StandInServer s, String name) {
        JsonArray l = new JsonArray();
        for (JsonElement de : arr(sub(s.db, "schedules"), name)) {
            JsonObject day = de.getAsJsonObject(); LocalDate d = LocalDate.now().plusDays((long) num(day, "dayOffset"));
            JsonArray programs = new JsonArray();
            for (JsonElement pe : arr(day, "programs")) {
                JsonObject p = clean(pe).getAsJsonObject(); String time = str(p, "startTime");
                p.addProperty("startDate", d.toString());
                p.addProperty("startAt", d.toString().replace("-", "") + " " + time + ":00");
                p.addProperty("creationDate", d.toString());
                programs.add(p);
            }
            l.add(obj("date", d.toString(), "persianDate", WEEKDAYS[d.getDayOfWeek().getValue() - 1] + " " + d + "|" + str(day, "label"), "programs", programs));   // "date|time"
        }
        return l;
    }

    // ------------------------------------------------------------------ search and metadata

    static JsonArray search(StandInServer s, Req q) {
        String name = q.arg("name", "searchText").toLowerCase(), type = q.arg("type", "contentType").toLowerCase();
        String[][] meta = {{"actors", "actors"}, {"age", "age"}, {"country", "country"}, {"date", "date_release"}, {"directors", "directors"}, {"genre", "genre"}};
        JsonArray out = new JsonArray();
        String[][] kinds = {{"vod", "vods", "فیلم و سریال"}, {"live", "channels", "شبکه های زنده"}, {"aod", "aods", "صوتی"}};
        for (String[] k : kinds) {
            if (!type.isEmpty() && !type.equals("all") && !kind(type).equals(k[0])) continue;
            List<JsonElement> hits = new ArrayList<>();
            for (JsonElement e : s.list(k[1])) {
                JsonObject c = e.getAsJsonObject();
                if (!k[0].equals("live") && arr(c, "_cats").size() == 0) continue;
                boolean ok = name.isEmpty() || title(c).toLowerCase().contains(name) || str(c, "description").toLowerCase().contains(name);
                JsonObject m = arr(c, "extra_metadata").size() > 0 ? arr(c, "extra_metadata").get(0).getAsJsonObject() : new JsonObject();
                for (String[] f : meta) {
                    String want = q.arg(f[0]);
                    if (!want.isEmpty() && !want.equals("all")) ok &= str(m, f[1]).toLowerCase().contains(want.toLowerCase());
                }
                if (ok) hits.add(obj("id", str(c, "id"), "title", title(c), "description", str(c, "description"),
                        "posterLink", str(c, k[0].equals("live") ? "image" : "posterLink"), "posterThumbs", str(c, k[0].equals("live") ? "icon" : "posterThumbs"),
                        "posterLink_ratio", "0.7", "posterThumbs_ratio", "0.7", "duration", str(c, "duration")));
            }
            if (hits.isEmpty()) continue;
            JsonObject pg = page(hits, q, 10);
            out.add(obj("category", obj("categoryName", k[2], "categoryType", k[0].equals("live") ? "channel" : k[0]), "pagination", pg.get("page"), "items", pg.get("items")));
        }
        return out;
    }
    static JsonObject meta(StandInServer s) {
        Map<String, Set<String>> m = new LinkedHashMap<>();
        for (String k : new String[]{"age", "country", "vod_genre", "vod_quality", "aod_genre", "aod_quality"}) m.put(k, new TreeSet<>());
        for (String kind : new String[]{"vod", "aod"})
            for (JsonElement e : s.list(kind + "s"))
                for (JsonElement x : arr(e.getAsJsonObject(), "extra_metadata")) {
                    JsonObject md = x.getAsJsonObject();
                    for (String g : str(md, "genre").split("[,،]")) if (!g.isBlank()) m.get(kind + "_genre").add(g.trim());
                    if (!str(md, "quality").isEmpty()) m.get(kind + "_quality").add(str(md, "quality"));
                    if (!str(md, "country").isEmpty()) m.get("country").add(str(md, "country"));
                    if (!str(md, "age").isEmpty()) m.get("age").add(str(md, "age"));
                }
        return G.toJsonTree(m).getAsJsonObject();
    }

    // ------------------------------------------------------------------ interactive and links

    static JsonObject story(StandInServer s, String episodeId) {
        for (JsonElement st : s.list("stories"))
            for (JsonElement e : arr(st.getAsJsonObject(), "_episodes")) if (str(e.getAsJsonObject(), "id").equals(episodeId)) return st.getAsJsonObject();
        return null;
    }
    static JsonObject episode(StandInServer s, String id) {
        JsonObject st = story(s, id);
        if (st != null) for (JsonElement e : arr(st, "_episodes")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }
    static JsonObject epRef(JsonObject ep) { return ep == null ? null : obj("id", (int) num(ep, "id"), "nameFA", str(ep, "nameFA")); }

    /** link/getLink and link/getLinkWithSelectedAnswer: checks rights and answers a PlayLinkModel. */
    static JsonObject link(StandInServer s, Req q, String id, String type, String variant, String parentId) {
        String kind = kind(type);
        JsonObject c = s.mustContent(kind, id), u = q.user;
        JsonArray links = new JsonArray();
        JsonObject model = obj("isLogin", u != null, "agent", "android", "isSubscriber", !s.activeSubs(u).isEmpty(), "isStar", false,
                "ip", "127.0.0.1", "contentType", type, "contentId", id, "trafficStatus", 1, "trafficStatusTxt", "", "trailer", str(c, "trailer"));
        JsonObject owner = kind.equals("catchup") ? s.content("live", str(c, "channelId")) : c;
        model.addProperty("isFree", !paid(owner));
        if (variant.equals("trailer")) {
            if (str(c, "trailer").isEmpty()) throw fail(404, 404, "پیش نمایشی برای این محتوا نیست");
            links.add(obj("title", "trailer", "link", str(c, "trailer"), "bitrate", List.of("480"), "duration", "", "isTrailer", true));
        } else {
            if (c.has("copyright") && !bool(c, "copyright")) return envelope(1041, "حق پخش این محتوا در دسترس نیست", null);
            if (kind.equals("catchup") && !bool(c, "isCatchup")) return envelope(1045, "بازپخش این برنامه در دسترس نیست", null);
            if (!s.entitled(u, kind.equals("catchup") ? "live" : kind, owner))
                return envelope(1040, u == null ? "برای تماشا ابتدا وارد شوید" : "برای تماشای این محتوا اشتراک تهیه کنید", null);
            switch (kind) {
                case "live" -> links.add(obj("title", "live", "link", str(c, "hls"), "bitrate", List.of("auto"), "duration", "", "isTrailer", false));
                case "catchup" -> links.add(obj("title", str(c, "programName"), "link", s.host + "/media/catchup/" + id + ".m3u8",
                        "bitrate", List.of("auto"), "duration", str(c, "Length_min"), "isTrailer", false));
                case "interactive" -> {
                    if (parentId != null && !parentId.isEmpty()) {
                        JsonObject parent = episode(s, parentId);
                        if (parent == null || !contains(arr(parent, "choices"), id)) throw fail(400, 1048, "این گزینه برای این قسمت نیست");
                    }
                    links.add(obj("title", str(c, "nameFA"), "link", str(c, "link"), "bitrate", List.of("720"), "duration", "", "isTrailer", false));
                    JsonArray choices = new JsonArray();
                    for (JsonElement ch : arr(c, "choices")) {
                        JsonObject e = episode(s, ch.getAsString());
                        if (e != null) choices.add(obj("episodeId", (int) num(e, "id"), "episodeName", str(e, "nameFA"), "episodePoster", str(e, "poster")));
                    }
                    model.add("recommendation", obj("firstEpisode", arr(c, "parents").size() == 0, "isFinal", choices.size() == 0, "items", choices,
                            "questionText", str(c, "question"), "episodeId", (int) num(c, "id"), "episodeName", str(c, "nameFA"), "episodePoster", str(c, "poster")));
                    UserRoutes.watched(s, u, id);
                }
                default -> {
                    JsonArray rates = sub(c, "download").has("bitrates") ? arr(sub(c, "download"), "bitrates") : new JsonArray();
                    links.add(obj("title", title(c), "link", str(c, "vlink"), "bitrate", rates, "duration", str(c, "duration"), "isTrailer", false));
                    if (!str(c, "trailer").isEmpty()) links.add(obj("title", "trailer", "link", str(c, "trailer"), "bitrate", List.of("480"), "duration", "", "isTrailer", true));
                }
            }
        }
        model.add("links", links);
        return ok(model);
    }
}
