/* Stand-in for the app's backend server: accounts (login, OTP, registration, password, profile, devices),
 * the user's own lists (favourites, likes, rates, comments, bookmarks, recordings, notifications, polls,
 * downloads, parental lock), subscriptions, orders and payments, and the playback log. */
package stubserver;

import com.google.gson.*;

import java.util.*;

import static stubserver.StandInServer.*;

final class UserRoutes {
    private UserRoutes() {}
    static final String[] PROFILE_KEYS = {"fullname", "email", "job", "age", "sex", "melliCode", "address", "birthDate", "degree", "phone",
            "adslService", "adslSpeed", "city", "state", "serviceType", "allowSendNews", "allowSendEmail", "allowSendSMS", "info"};

    static void register(StandInServer s) {
        // ---------------------------------------------------------------- sign-in and devices
        s.on("POST", "token", OPEN, q -> {
            JsonObject t = s.openLoginToken(q.arg("token"));
            JsonObject u = s.user("username", str(t, "user"));
            if (u == null || !passwordMatches(t, u)) throw fail(401, 1020, "نام کاربری یا گذرواژه صحیح نیست");
            return openSession(s, u, sub(t, "platform"), str(t, "ip"), str(t, "notificationId"));
        });
        s.on("POST", "token/logout", USER, q -> {
            own(q.user, "sessions").remove(q.session);
            return okMsg("با موفقیت خارج شدید", null);
        });
        s.on("POST", "token/disconnect", OPEN, q -> {
            JsonObject u = s.user("userId", q.arg("userId"));
            for (JsonElement d : arr(u, "sessions"))
                if (str(d.getAsJsonObject(), "sessionId").equals(q.arg("sessionId"))) { own(u, "sessions").remove(d); return okMsg("دستگاه خارج شد", null); }
            throw fail(404, 404, "دستگاه یافت نشد");
        });
        s.on("POST", "auth/sendOtp", OPEN, q -> {
            String mobile = mobile(q.arg("mobile", "username", "phone", "phoneNumber"));
            JsonObject u = s.user("username", mobile);
            if (u != null && bool(u, "disabled")) throw fail(403, 1030, "این شماره غیر فعال می باشد");
            Long last = s.codeTimes.get(mobile);
            if (last != null && now() - last < 120) return okMsg("لطفا تا پایان دو دقیقه صبر کنید", obj("status", false));
            s.sendSms(mobile);
            return okMsg("کد تایید ارسال شد", obj("status", true));
        });
        s.on("POST", "auth/loginWithOtp", OPEN, q -> {
            String mobile = mobile(q.arg("mobile", "username", "phone", "phoneNumber"));
            if (!s.takeCode(mobile, q.arg("otp", "code", "otpCode"))) throw fail(401, 1020, "کد تایید صحیح نیست");
            JsonObject u = s.user("username", mobile);
            if (u == null) u = newUser(s, mobile, token(), "");
            JsonObject p = sub(q.params, "platform").size() > 0 ? sub(q.params, "platform") : sub(q.params, "platformInfo");
            return openSession(s, u, p, q.arg("ip"), "");
        });
        s.on("POST", "auth/changePassword", USER, q -> {
            String old = q.arg("oldPassword", "old_password", "currentPassword"), neu = q.arg("newPassword", "new_password", "password");
            if (!old.equals(str(q.user, "password"))) throw fail(400, 1035, "گذرواژه فعلی صحیح نیست");
            if (neu.length() < 4) throw fail(400, 1032, "گذرواژه جدید باید دست کم ۴ نویسه باشد");
            q.user.addProperty("password", neu);
            return okMsg("گذرواژه تغییر کرد", null);
        });

        // ---------------------------------------------------------------- registration and password reset
        s.on("POST", "profile/registerUser", OPEN, q -> {
            String mobile = mobile(q.arg("username")), pass = q.arg("password"), invite = q.arg("invitationCode");
            if (s.user("username", mobile) != null) throw fail(409, 1021, "این شماره قبلا ثبت شده است");
            if (pass.length() < 4) throw fail(400, 1032, "گذرواژه باید دست کم ۴ نویسه باشد");
            if (!invite.isEmpty() && s.user("inviteCode", invite) == null) throw fail(400, 1023, "کد معرف نامعتبر است");
            ownObj(s.db, "pending").add(mobile, obj("kind", "register", "password", pass, "invite", invite));
            s.sendSms(mobile);
            return okMsg("کد تایید به شماره شما پیامک شد", null);
        });
        s.on("POST", "profile/validateEnterCode", OPEN, q -> {
            String mobile = mobile(q.arg("username"));
            JsonObject p = sub(sub(s.db, "pending"), mobile);
            if (p.size() == 0) throw fail(404, 1025, "درخواستی برای این شماره نیست");
            if (!s.takeCode(mobile, q.arg("code"))) throw fail(400, 1025, "کد وارد شده صحیح نیست");
            if (str(p, "kind").equals("register")) {
                newUser(s, mobile, str(p, "password"), str(p, "invite"));
                ownObj(s.db, "pending").remove(mobile);
                return okMsg("ثبت نام انجام شد", null);
            }
            p.addProperty("kind", "resetAllowed"); p.addProperty("time", now());
            return okMsg("کد تایید شد", null);
        });
        s.on("POST", "profile/resendCode", OPEN, q -> {
            String mobile = mobile(q.arg("username"));
            if (!sub(s.db, "pending").has(mobile)) throw fail(404, 1025, "درخواستی برای این شماره نیست");
            s.sendSms(mobile);
            return okMsg("کد دوباره ارسال شد", obj("MinutesToWait", 2, "SentCount", 1));
        });
        s.on("POST", "profile/forgetPassword", OPEN, q -> {
            String mobile = mobile(q.arg("username"));
            JsonObject u = s.user("username", mobile);
            if (u == null) throw fail(404, 1020, "کاربری با این شماره یافت نشد");
            if (bool(u, "disabled")) throw fail(403, 1030, "این شماره غیر فعال می باشد");
            ownObj(s.db, "pending").add(mobile, obj("kind", "reset"));
            s.sendSms(mobile);
            return okMsg("کد تایید به شماره شما پیامک شد", null);
        });
        s.on("POST", "profile/forgetPasswordChange", OPEN, q -> {
            String mobile = mobile(q.arg("username"));
            JsonObject p = sub(sub(s.db, "pending"), mobile), u = s.user("username", mobile);
            if (u == null || !str(p, "kind").equals("resetAllowed") || now() - num(p, "time") > 600)
                return envelope(1025, "ابتدا کد تایید را وارد کنید", null);
            if (q.arg("password").length() < 4) return envelope(1032, "گذرواژه باید دست کم ۴ نویسه باشد", null);
            u.addProperty("password", q.arg("password"));
            u.add("sessions", new JsonArray());
            ownObj(s.db, "pending").remove(mobile);
            return okMsg("گذرواژه تغییر کرد", null);
        });

        // ---------------------------------------------------------------- profile
        s.on("GET", "profile/(?:getUserProfile|get)", USER, q -> profile(q.user));
        s.on("POST", "profile/(?:editUserProfile|set)", USER, q -> {
            JsonObject u = q.user;
            String melli = q.arg("melliCode");
            if (!melli.isEmpty() && !melliValid(melli)) throw fail(400, 1037, "کد ملی معتبر نیست");
            String parental = q.arg("parentalCode");
            if (!parental.isEmpty()) {
                parental = plainCode(parental);
                if (!parental.matches("\\d{4,8}")) throw fail(400, 1032, "رمز والدین باید ۴ تا ۸ رقم باشد");
                u.addProperty("parentalCode", parental);
            }
            for (String k : PROFILE_KEYS) if (!q.arg(k).isEmpty()) u.addProperty(k, q.arg(k));
            if (!q.arg("mobile").isEmpty()) u.addProperty("phone", q.arg("mobile"));
            if (u.has("fullname")) u.addProperty("name", str(u, "fullname"));
            return okMsg("اطلاعات ذخیره شد", null);
        });
        s.on("POST", "profile/contact", GUEST, q -> {
            if (q.arg("content").isBlank()) throw fail(400, 1032, "متن پیام خالی است");
            s.list("feedback").add(obj("name", q.arg("name"), "mobile", q.arg("mobile"), "email", q.arg("email"), "content", q.arg("content"),
                    "device", q.arg("device"), "userId", str(q.user, "userId"), "date", dateTime(now())));
            return okMsg("پیام شما ثبت شد", "true");
        });
        s.on("GET", "profile/cinemaOnline", USER, q -> {
            JsonArray l = new JsonArray();
            for (JsonElement e : arr(q.user, "subs")) {
                JsonObject sb = e.getAsJsonObject(), sv = s.find("services", "ServiceId", str(sb, "serviceId"));
                if (sv == null || !bool(sv, "_cinemaOnline")) continue;
                JsonArray content = new JsonArray();
                String filmId = "";                     // the app opens a row as the film it admits to
                for (JsonElement g : arr(sv, "_grants")) {
                    String[] k = g.getAsString().split(":");
                    JsonObject c = k.length == 2 ? s.content(k[0], k[1]) : null;
                    if (c != null) { content.add(s.out(k[0], c, q.user)); if (filmId.isEmpty()) filmId = k[1]; }
                }
                long left = ((long) num(sb, "expiry") - now()) / 86400;
                l.add(obj("id", filmId, "subscription_id", str(sv, "ServiceId"), "title", str(sv, "ServiceName"), "package_title", str(sv, "ServiceName"),
                        "posterLink", str(sv, "Poster"), "createdAt", dateTime((long) num(sb, "start")), "expiredAt", dateTime((long) num(sb, "expiry")),
                        "duration", str(sv, "ServicePeriod"), "durationType", str(sv, "ServicePeriodUnit"), "expired", left < 0,
                        "remainingUntilExpiry", Math.max(0, left), "content", CatalogRoutes.summaries(s, "vod", content)));
            }
            return l;
        });
        s.on("GET", "profile/getPaymentHistory", USER, q -> {
            List<JsonElement> orders = new ArrayList<>();
            for (JsonElement e : arr(q.user, "orders")) orders.add(0, order(s, e.getAsJsonObject()));
            JsonObject pg = page(orders, q, 10);
            return obj("pagination", pg.get("page"), "items", pg.get("items"));
        });

        // ---------------------------------------------------------------- favourites, likes, rates, bookmarks
        s.on("GET", "user/activity/(\\d+)/([^/]+)/([^/]+)", GUEST, q -> {
            JsonObject c = s.content(kind(q.p(2)), q.p(1));
            if (c == null && kind(q.p(2)).equals("live")) c = s.content("vod", q.p(1));     // an NVOD file playing on its channel
            if (c == null) throw fail(404, 404, "محتوا یافت نشد");
            return obj("userActivity", activity(s, q.user, kind(q.p(2)), c, q.p(3)));
        });
        s.on("POST", "user/(favorite|like)/(\\d+)/([^/]+)/(true|false)", USER, q -> {
            s.mustContent(kind(q.p(3)), q.p(2));
            boolean on = q.p(4).equals("true");
            toggle(own(q.user, q.p(1) + "s"), kind(q.p(3)) + ":" + q.p(2), on);
            return checked(on);
        });
        s.on("GET", "user/getFavoriteList", USER, q -> grouped(s, q, arr(q.user, "favorites"), (c, key) ->
                obj("id", key.split(":")[1], "name", CatalogRoutes.title(c), "image", image(c), "imageThumb", thumb(c))));
        s.on("GET", "user/getFavoriteListById/(\\d+)", USER, q -> okWith(null, "items", String.valueOf(contains(arr(q.user, "favorites"), "vod:" + q.p(1)))));
        s.on("POST", "user/(bookmark)/(\\d+)/([^/]+)/(\\d+)/(true|false)", USER, q -> {
            String key = kind(q.p(3)) + ":" + q.p(2);
            s.mustContent(kind(q.p(3)), q.p(2));
            JsonArray marks = own(ownObj(q.user, "bookmarks"), key);
            toggle(marks, q.p(4), q.p(5).equals("true"));
            if (marks.size() == 0) ownObj(q.user, "bookmarks").remove(key);
            return checked(q.p(5).equals("true"));
        });
        s.on("POST", "user/lastBookmark/(\\d+)/([^/]+)/(\\d+)", USER, q -> {
            s.mustContent(kind(q.p(2)), q.p(1));
            ownObj(q.user, "positions").addProperty(kind(q.p(2)) + ":" + q.p(1), q.p(3));
            return checked(true);
        });
        s.on("GET", "user/getBookmarkList", USER, q -> {
            JsonArray keys = new JsonArray();
            sub(q.user, "bookmarks").keySet().forEach(keys::add);
            return grouped(s, q, keys, (c, key) -> obj("id", key.split(":")[1], "name", CatalogRoutes.title(c), "image", image(c), "imageThumb", thumb(c),
                    "imageMedium", image(c), "bookmark", arr(sub(q.user, "bookmarks"), key)));
        });
        s.on("POST", "user/addRate/(\\d+)/([^/]+)/(\\d+)", USER, q -> {
            s.mustContent(kind(q.p(2)), q.p(1));
            if (q.pi(3) < 1 || q.pi(3) > 10) throw fail(400, 1032, "امتیاز باید بین ۱ تا ۱۰ باشد");   // the app rates out of 10
            ownObj(q.user, "rates").addProperty(kind(q.p(2)) + ":" + q.p(1), q.p(3));
            return okMsg("امتیاز شما ثبت شد", null);
        });
        s.on("POST", "user/getRateById/(\\d+)", USER, q -> okWith(null, "items", str(sub(q.user, "rates"), "vod:" + q.p(1)).isEmpty() ? "0" : str(sub(q.user, "rates"), "vod:" + q.p(1))));
        s.on("GET", "user/rate/(\\d+)/([^/]+)", GUEST, q -> {
            JsonObject c = s.mustContent(kind(q.p(2)), q.p(1));
            String key = kind(q.p(2)) + ":" + q.p(1);
            double n = num(c, "_rateCount"), sum = num(c, "_rateSum");
            for (JsonElement u : s.list("users")) { double r = num(sub(u.getAsJsonObject(), "rates"), key); if (r > 0) { n++; sum += r; } }
            return obj("rate", obj("rate", String.format(Locale.ROOT, "%.1f", n == 0 ? 0 : sum / n), "total", String.valueOf((long) n),
                    "sumTotal", String.valueOf((long) sum), "totalString", (long) n + " رای"));
        });

        // ---------------------------------------------------------------- comments and polls
        s.on("GET", "user/getComments/(\\d+)/([^/]+)", GUEST, q -> comments(s, kind(q.p(2)), q.p(1), ""));
        s.on("POST", "user/comment", USER, q -> {
            String kind = kind(q.arg("contentType")), id = q.arg("contentId"), parent = q.arg("commentId"), text = q.arg("comment").trim();
            JsonObject c = s.content(kind, id);
            if (c == null) return envelope(404, "محتوا یافت نشد", null);
            if (c.has("commentable") && !bool(c, "commentable")) return envelope(1043, "ارسال نظر برای این محتوا بسته است", null);
            if (text.isEmpty()) return envelope(1032, "متن نظر خالی است", null);
            if (!parent.isEmpty() && s.find("comments", "commentId", parent) == null) return envelope(404, "نظر یافت نشد", null);
            s.list("comments").add(obj("commentId", nextId(s.list("comments"), "commentId", 0), "contentId", id, "contentType", kind,
                    "parentId", parent, "userId", str(q.user, "userId"), "comment", text, "created_at", dateTime(now())));
            return okMsg("نظر شما ثبت شد", null);
        });
        s.on("GET", "user/getPolls", GUEST, q -> {
            JsonArray l = new JsonArray();
            for (JsonElement p : s.list("polls")) l.add(poll(s, str(p.getAsJsonObject(), "pollId"), q.user));
            return l;
        });
        s.on("POST", "user/addPoll", USER, q -> {
            JsonObject p = s.find("polls", "pollId", q.arg("pollId"));
            if (p == null) throw fail(404, 404, "نظرسنجی یافت نشد");
            JsonObject a = null;
            for (JsonElement e : arr(p, "pollAnswer")) if (str(e.getAsJsonObject(), "answerId").equals(q.arg("answerId"))) a = e.getAsJsonObject();
            if (a == null) throw fail(400, 1032, "گزینه نامعتبر است");
            if (!toggle(own(q.user, "polls"), str(p, "pollId"), true)) return okMsg("شما قبلا در این نظرسنجی شرکت کرده اید", obj("status", false));
            a.addProperty("_votes", num(a, "_votes") + 1);
            toggle(own(p, "_ips"), q.ip, true);             // unsigned pages (getDynamicPage) know voters by address
            return okMsg("رای شما ثبت شد", obj("status", true));
        });
        s.on("GET", "user/getMostPoint/(\\d+)", GUEST, q -> best(s, "points", q.pi(1)));
        s.on("GET", "user/getMostPointForInteractive", GUEST, q -> best(s, "interactivePoints", 10));
        s.on("GET", "user/getMostCriticsRateForContent/(\\d+)", GUEST, q -> {
            // the ranking lists are the VOD categories; an id that is none of them (the app asks 1 first) ranks all VODs
            JsonObject asked = s.find("categories", "id", q.p(1));
            String catId = asked != null && str(asked, "_type").equals("vod") ? q.p(1) : null;
            List<JsonElement> l = all(CatalogRoutes.items(s, "vod", catId, null));
            l.sort(Comparator.comparingDouble(e -> -num(e.getAsJsonObject(), "critics")));
            JsonArray items = new JsonArray(), lists = new JsonArray();
            for (JsonElement e : l.subList(0, Math.min(10, l.size()))) {
                JsonObject c = e.getAsJsonObject();
                items.add(obj("contentId", (int) num(c, "id"), "contentType", "vod", "floatRate", (float) num(c, "critics"), "title", str(c, "title"),
                        "posterMediumLink", str(c, "posterLink"), "posterOriginalLink", str(c, "posterLink"), "posterThumbsLink", str(c, "posterThumbs")));
            }
            for (JsonElement e : s.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "_type").equals("vod") && !str(c, "_parent").equals("0") && CatalogRoutes.items(s, "vod", str(c, "id"), null).size() > 0)
                    lists.add(obj("id", (int) num(c, "id"), "title", str(c, "name"), "isActive", str(c, "id").equals(catId), "apiLink", "user/getMostCriticsRateForContent/" + str(c, "id")));
            }
            return obj("title", "برترین ها از نگاه منتقدان", "lists", lists, "items", items);
        });

        // ---------------------------------------------------------------- notifications
        s.on("GET", "user/notification", USER, q -> {
            JsonObject pg = page(all(arr(q.user, "notifications")), q, 10), box = notifications(q.user, 0);
            box.add("items", pg.get("items"));
            return obj("category", obj("id", "notification", "name", "اعلان ها"), "pagination", pg.get("page"), "notification", box);
        });
        s.on("GET", "user/getNotification/(\\d+)", USER, q -> {
            JsonObject n = note(q.user, q.p(1));
            n.addProperty("read", "true");
            return obj("notification", n);
        });
        s.on("POST", "user/deleteNotification/(\\d+)", USER, q -> {
            own(q.user, "notifications").remove(note(q.user, q.p(1)));
            return checked(true);
        });
        s.on("POST", "user/addNotificationId", GUEST, q -> {
            if (q.arg("notificationId").isEmpty()) throw fail(400, 1032, "شناسه اعلان خالی است");
            if (q.user != null) q.user.addProperty("notificationId", q.arg("notificationId"));
            else toggle(s.list("guestNotificationIds"), q.arg("notificationId"), true);
            return checked(true);
        });

        // ---------------------------------------------------------------- recordings and parental lock
        s.on("POST", "user/recorder/(\\d+)/(true|false)", USER, q -> {
            JsonArray recs = own(q.user, "records");
            if (q.p(2).equals("false")) { recs.remove(new JsonPrimitive(q.p(1))); return checked(false); }
            JsonObject p = s.mustContent("catchup", q.p(1)), ch = s.content("live", str(p, "channelId"));
            if (!bool(ch, "_record")) throw fail(400, 1050, "ضبط برنامه های این شبکه ممکن نیست");
            if (contains(recs, q.p(1))) return checked(true);
            if (usedMinutes(s, q.user) + num(p, "Length_min") > num(q.user, "npvrMinutes")) throw fail(400, 1051, "فضای ضبط شما پر است");
            recs.add(q.p(1));
            return checked(true);
        });
        s.on("GET", "user/getRecorderList", USER, q -> {
            List<JsonElement> l = new ArrayList<>();
            for (JsonElement id : arr(q.user, "records")) {
                JsonObject p = s.content("catchup", id.getAsString());
                if (p == null) continue;
                boolean done = num(p, "_end") <= now();
                l.add(obj("id", str(p, "programId"), "channelId", str(p, "channelId"), "name", str(p, "programName"), "start_time", str(p, "start_time"),
                        "end_time", str(p, "end_time"), "Length_min", str(p, "Length_min"), "Length", String.valueOf((long) num(p, "Length_min") * 60),
                        "desc_full", str(p, "desc_full"), "desc_summary", str(p, "desc_summary"), "image", str(p, "catchupImage"),
                        "imageThumb", str(p, "catchupImageThumbs"), "filesize", done ? String.valueOf((long) num(p, "Length_min") * 12) : "0",
                        "link", done ? s.host + "/media/rec/" + str(p, "programId") + ".m3u8" : ""));
            }
            JsonObject pg = page(l, q, 10);
            return obj("category", obj("id", "record", "name", "ضبط های من"), "pagination", pg.get("page"), "items", pg.get("items"),
                    "storage", obj("all_space", str(q.user, "npvrMinutes"), "used_space", String.valueOf((long) usedMinutes(s, q.user)), "npvr_unit", "دقیقه"));
        });
        s.on("POST", "user/checkParentalLock/([^/]+)", USER, q -> checked(parentalOk(q.user, q.p(1))));
        s.on("POST", "user/parentalLock/(\\d+)/([^/]+)/([^/]+)/(true|false)", USER, q -> {
            s.mustContent(kind(q.p(2)), q.p(1));
            if (!parentalOk(q.user, q.p(3))) return obj("checked", "false", "correct", "false");
            toggle(own(q.user, "locks"), kind(q.p(2)) + ":" + q.p(1), q.p(4).equals("true"));
            return obj("checked", "true", "correct", "true");
        });

        // ---------------------------------------------------------------- downloads and gifts
        s.on("POST", "user/download", USER, q -> {
            String ref = q.arg("contentId"), quality = q.arg("quality");
            JsonObject c = null; String kind = kind(q.arg("contentType"));
            for (JsonElement e : s.list(kind + "s")) {
                JsonObject x = e.getAsJsonObject();
                if (str(x, "id").equals(ref) || str(sub(x, "download"), "fileId").equals(ref)) c = x;
            }
            if (c == null) return envelope(404, "محتوا یافت نشد", null);
            JsonObject d = sub(c, "download");
            if (!bool(d, "downloadable") || !bool(c, "copyright")) return envelope(1049, "این محتوا قابل دانلود نیست", null);
            if (!s.entitled(q.user, kind, c)) return envelope(1040, "برای دانلود این محتوا اشتراک تهیه کنید", null);
            int i = all(arr(d, "bitrates")).indexOf(new JsonPrimitive(quality));
            long size = arr(d, "sizes").size() > i && i >= 0 ? (long) (arr(d, "sizes").get(i).getAsDouble() * 1048576) : 0;
            if (i < 0) return envelope(1032, "کیفیت انتخابی موجود نیست", null);
            JsonArray mine = own(q.user, "downloads");
            if (mine.size() >= num(s.db, "maxDownloads")) return envelope(1042, "به سقف دانلود رسیده اید", null);
            String file = str(d, "fileId") + "_" + quality + ".mp4";
            mine.add(obj("contentId", str(c, "id"), "fileId", str(d, "fileId"), "quality", quality, "deviceId", q.arg("deviceId"), "date", dateTime(now())));
            return obj("downloadLink", s.host + "/media/dl/" + file, "fileId", str(d, "fileId"), "contentId", str(c, "id"), "name", CatalogRoutes.title(c),
                    "posterUrl", str(c, "posterLink"), "backgroundUrl", str(c, "backgroundLink"), "duration", str(c, "duration"), "bitrate", quality,
                    "contentType", kind, "fileName", file, "fileSize", size,
                    "isCopyRight", true);
        });
        s.on("POST", "user/gift", USER, q -> {
            String code = q.arg("code").replaceAll("[\\[\\]\\s]", "");
            JsonObject g = s.find("gifts", "code", code);
            if (g == null) return envelope(1044, "کد هدیه نامعتبر است", null);       // the app reads the status from the body
            if (contains(arr(g, "_usedBy"), str(q.user, "userId"))) return envelope(1044, "این کد قبلا استفاده شده است", null);
            if (arr(g, "_usedBy").size() >= num(g, "max")) return envelope(1044, "ظرفیت این کد هدیه تمام شده است", null);
            own(g, "_usedBy").add(str(q.user, "userId"));
            JsonArray list = new JsonArray();
            for (JsonElement id : arr(g, "services")) {
                JsonObject sv = s.find("services", "ServiceId", id.getAsString());
                boolean had = s.activeSubs(q.user).stream().anyMatch(x -> str(x, "serviceId").equals(id.getAsString()));
                JsonObject o = newOrder(s, q.user, "کد هدیه " + code, 0, str(sv, "ServiceId"), "");
                settle(s, q.user, o, "gift");
                list.add(obj("title", str(sv, "ServiceName"), "has_subscription", had, "added", true));
            }
            return okMsg(str(g, "message"), obj("subscriptions", list, "freeMessage", str(g, "message")));
        });

        // ---------------------------------------------------------------- subscriptions and payments
        s.on("GET", "subscription/getSubscriptions", GUEST, q -> packages(s, q.user, null));
        s.on("GET", "subscription/getCinemaOnlineSubscriptions/(\\d+)", GUEST, q -> packages(s, q.user, "vod:" + q.p(1)));
        s.on("POST", "payment/possible", USER, q -> {
            String bank = q.arg("BankId"), id = q.arg("ServiceId");
            if (bank.equals("01")) {
                JsonObject[] o = findOrder(s, id);
                boolean ok = o != null && o[0] == q.user && str(o[1], "_state").equals("pending");
                return obj("possible", ok, "message", ok ? "" : "این فاکتور قابل پرداخت نیست");
            }
            JsonObject sv = service(s, bank.equals("08") ? "Myket" : "CafeBazaar", id);
            if (sv == null) return obj("possible", false, "message", "بسته یافت نشد");
            boolean has = s.activeSubs(q.user).stream().anyMatch(x -> str(x, "serviceId").equals(str(sv, "ServiceId")));
            return obj("possible", !has, "message", has ? "این اشتراک برای شما فعال است" : "");
        });
        s.on("POST", "payment/(Bazaar|Myket)", USER, q -> {
            String store = q.p(1).equals("Myket") ? "Myket" : "CafeBazaar", orderId = q.arg("orderId");
            JsonObject sv = service(s, store, q.arg("productId"));
            if (sv == null) throw fail(400, 1204, "محصول خریداری شده شناخته نشد");
            if (q.arg("packageName").isEmpty()) throw fail(400, 1211, "نام بسته برنامه نامعتبر است");
            if (q.arg("purchaseToken").isEmpty() || !q.arg("purchaseState", "state").matches("0?")) throw fail(400, 1208, "خرید تایید نشد");
            for (JsonElement u : s.list("users"))
                for (JsonElement o : arr(u.getAsJsonObject(), "orders"))
                    if (str(o.getAsJsonObject(), "_storeOrderId").equals(orderId)) {
                        if (u != q.user) throw fail(400, 1207, "این خرید قبلا برای کاربر دیگری ثبت شده است");
                        return storeResult(store, true, "این خرید قبلا ثبت شده است", false);
                    }
            JsonObject o = newOrder(s, q.user, "خرید " + str(sv, "ServiceName"), (long) num(sv, "Price"), str(sv, "ServiceId"), "");
            o.addProperty("_storeOrderId", orderId);
            settle(s, q.user, o, store);
            return storeResult(store, true, "اشتراک شما فعال شد", false);
        });
        s.on("POST", "payment/check(Bazaar|Myket)", USER, q -> {
            String store = q.p(1).equals("Myket") ? "Myket" : "CafeBazaar";
            for (JsonElement e : arr(q.user, "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "_storeOrderId").equals(q.arg("orderId"))) continue;
                boolean active = s.activeSubs(q.user).stream().anyMatch(x -> str(x, "orderId").equals(str(o, "orderId")));
                return storeResult(store, true, active ? "اشتراک فعال است" : "اشتراک منقضی شده است", !active);
            }
            return storeResult(store, false, "خریدی با این شناسه ثبت نشده است", false);
        });
        s.on("POST", "payment/cancelFactor", USER, q -> {
            JsonObject[] o = findOrder(s, q.arg("OrderId", "orderId"));
            if (o == null || o[0] != q.user || !str(o[1], "_state").equals("pending")) return envelope(1052, "این فاکتور قابل لغو نیست", null);
            o[1].addProperty("_state", "canceled");
            return okMsg("فاکتور لغو شد", null);
        });
        s.on("POST", "rightel/sendOTP", USER, q -> {
            if (!str(q.user, "username").startsWith("092")) return okMsg("این خدمت فقط برای مشترکین رایتل است", obj("status", false, "message", "فقط مشترکین رایتل"));
            s.sendSms(str(q.user, "username"), 4);
            return okMsg("کد تایید ارسال شد", obj("status", true, "message", "کد تایید ارسال شد"));
        });
        s.on("POST", "rightel/verify/(\\d+)", USER, q -> {
            if (!s.takeCode(str(q.user, "username"), q.p(1))) return envelope(1210, "کد وارد شده صحیح نیست", obj("status", false, "message", "کد نادرست"));
            JsonObject sv = s.find("services", "_operator", "rightel");
            settle(s, q.user, newOrder(s, q.user, "بسته رایتل", (long) num(sv, "Price"), str(sv, "ServiceId"), ""), "rightel");
            return okMsg("بسته رایتل فعال شد", obj("status", true, "message", "بسته رایتل فعال شد"));
        });
        s.on("POST", "rightel/reCharging", USER, q -> {
            JsonObject sv = s.find("services", "_operator", "rightel");
            if (!lapsed(s, q.user, sv))
                return okMsg("بسته معلقی برای فعالسازی دوباره ندارید", obj("status", false, "message", "بسته معلقی ندارید"));
            settle(s, q.user, newOrder(s, q.user, "تمدید بسته رایتل", (long) num(sv, "Price"), str(sv, "ServiceId"), ""), "rightel");
            return okMsg("بسته تمدید شد", obj("status", true, "message", "بسته تمدید شد"));
        });

        // ---------------------------------------------------------------- interactive codes and playback log
        s.on("POST", "interactive/addCode", USER, q -> {
            JsonObject st = s.find("stories", "storyId", q.arg("storyId", "id"));
            if (st == null) return envelope(404, "داستان یافت نشد", null);
            String code = q.arg("code").trim().toUpperCase(Locale.ROOT), key = str(st, "storyId") + ":" + code;
            if (!sub(st, "_codes").has(code)) return envelope(1047, "کد وارد شده نامعتبر است", null);
            if (!toggle(own(q.user, "storyCodes"), key, true)) return envelope(1047, "این کد قبلا ثبت شده است", null);
            q.user.addProperty("interactivePoints", num(q.user, "interactivePoints") + num(sub(st, "_codes"), code));
            return okMsg("کد ثبت شد", null);
        });
        s.on("POST", "setLog", OPEN, q -> {
            JsonObject b = q.params;
            String base = str(b, "contentId") + str(b, "contentType") + str(b, "userId") + str(b, "second") + str(b, "time") + str(b, "platform") + " ";
            boolean signed = false;
            for (JsonElement k : s.list("logKeys")) signed |= md5(base + k.getAsString()).equals(str(b, "signiture"));
            if (!signed) throw fail(400, 1028, "امضای گزارش معتبر نیست");
            s.logs.add(G.toJson(b));
            JsonObject u = s.user("userId", str(b, "userId"));
            // "second" carries the player position in milliseconds (PassData sends getCurrentPosition()).
            if (u != null && str(b, "second").matches("\\d+")) ownObj(u, "positions").addProperty(kind(str(b, "contentType")) + ":" + str(b, "contentId"), String.valueOf(Long.parseLong(str(b, "second")) / 1000));
            return okMsg("ثبت شد", null);
        });
    }

    // ------------------------------------------------------------------ accounts

    static String mobile(String m) {
        m = m.trim();
        if (!m.matches("09\\d{9}")) throw fail(400, 1032, "شماره موبایل نامعتبر است");
        return m;
    }
    static JsonObject newUser(StandInServer s, String mobile, String password, String invite) {
        JsonObject u = obj("userId", nextId(s.list("users"), "userId", 0), "username", mobile, "mobile", mobile, "password", password,
                "name", "", "fullname", "", "maxDevices", (int) num(s.db, "maxDevices"), "npvrMinutes", (int) num(s.db, "npvrMinutes"),
                "points", 0, "interactivePoints", 0, "inviteCode", "I" + mobile.substring(5), "parentalCode", "0000");
        own(u, "notifications").add(obj("id", "1", "title", "خوش آمدید", "message", "ثبت نام شما انجام شد", "date", appTime(now()), "read", "false"));
        JsonObject inviter = invite.isEmpty() ? null : s.user("inviteCode", invite);
        if (inviter != null) inviter.addProperty("points", num(inviter, "points") + 10);
        s.list("users").add(u);
        return u;
    }
    static JsonObject openSession(StandInServer s, JsonObject u, JsonObject platform, String ip, String notificationId) {
        if (bool(u, "disabled")) throw fail(403, 1030, "این شماره غیر فعال می باشد");
        JsonArray sessions = own(u, "sessions");
        if (sessions.size() >= Math.max(1, num(u, "maxDevices")))
            throw new Fail(403, 1027, "تعداد دستگاه های متصل به این حساب بیش از حد مجاز است", profile(u));
        JsonObject d = clean(platform).getAsJsonObject();
        d.addProperty("ipAddress", ip.isEmpty() ? "0.0.0.0" : ip);
        d.addProperty("sessionId", token().substring(0, 12));
        d.addProperty("_token", token()); d.addProperty("_secret", token());
        sessions.add(d);
        if (!notificationId.isEmpty()) u.addProperty("notificationId", notificationId);
        return okMsg("خوش آمدید", obj("accessToken", str(d, "_token"), "signature", str(d, "_secret"), "name", str(u, "name"),
                "userId", str(u, "userId"), "pic", str(u, "image"), "devices", clean(sessions)));
    }
    static JsonObject profile(JsonObject u) {
        JsonObject p = obj("userId", str(u, "userId"), "mobile", str(u, "mobile"), "name", str(u, "name"), "image", str(u, "image"),
                "parentalCode", str(u, "parentalCode"), "points", str(u, "points").replaceAll("\\.0$", ""),
                "interactivePoints", str(u, "interactivePoints").replaceAll("\\.0$", ""), "devices", clean(arr(u, "sessions")));
        for (String k : PROFILE_KEYS) p.addProperty(k, str(u, k));
        return p;
    }
    /** Iranian national code: 10 digits, the last a mod-11 check digit. */
    static boolean melliValid(String c) {
        if (!c.matches("\\d{10}") || c.chars().distinct().count() == 1) return false;
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += (c.charAt(i) - '0') * (10 - i);
        int r = sum % 11, check = c.charAt(9) - '0';
        return r < 2 ? check == r : check == 11 - r;
    }
    /** Parental codes travel as base64url in paths; digits as they are. */
    static String plainCode(String c) {
        if (c.matches("\\d+")) return c;
        try { return new String(unb64(c), java.nio.charset.StandardCharsets.UTF_8); } catch (Exception e) { return c; }
    }
    static boolean parentalOk(JsonObject u, String code) { return !str(u, "parentalCode").isEmpty() && plainCode(code).equals(str(u, "parentalCode")); }

    // ------------------------------------------------------------------ per-user state

    static JsonObject activity(StandInServer s, JsonObject u, String kind, JsonObject c, String price) {
        String key = kind + ":" + str(c, "id");
        boolean ent = s.entitled(u, kind, c);
        JsonObject buy = obj("HasCredit", String.valueOf(ent), "Balance", str(u, "wallet"), "ExpirationDate", "", "InvoiceId", "", "redirectUrl", obj("apps", "", "web", ""));
        for (JsonObject sb : s.activeSubs(u)) buy.addProperty("ExpirationDate", dateTime((long) num(sb, "expiry")));
        if (u != null && !ent && !price.equals("0") && !price.isEmpty()) {
            JsonObject o = null;
            for (JsonElement e : arr(u, "orders"))
                if (str(e.getAsJsonObject(), "_grant").equals(key) && str(e.getAsJsonObject(), "_state").equals("pending")) o = e.getAsJsonObject();
            if (o == null) o = newOrder(s, u, "خرید " + CatalogRoutes.title(c), (long) num(c, "discPrice"), "", key);
            buy.addProperty("InvoiceId", str(o, "orderId"));
            buy.add("redirectUrl", obj("apps", "fam://payment?orderId=" + str(o, "orderId"), "web", str(o, "androidLink")));
        }
        return obj("favorite", String.valueOf(contains(arr(u, "favorites"), key)), "like", String.valueOf(contains(arr(u, "likes"), key)),
                "reminder", "false", "recorder", String.valueOf(contains(arr(u, "records"), str(c, "id"))),
                "rate", str(sub(u, "rates"), key).isEmpty() ? "false" : str(sub(u, "rates"), key), "parentalLock", String.valueOf(contains(arr(u, "locks"), key)),
                "lastBookmark", str(sub(u, "positions"), key).isEmpty() ? "0" : str(sub(u, "positions"), key),
                "bookmark", arr(sub(u, "bookmarks"), key), "buy", buy);
    }
    interface Row { JsonObject row(JsonObject content, String key); }
    /** Favourites / bookmarks: one {category, pagination, items} per content kind. */
    static JsonArray grouped(StandInServer s, Req q, JsonArray keys, Row row) {
        Map<String, List<JsonElement>> by = new LinkedHashMap<>();
        for (JsonElement k : keys) {
            String[] kk = k.getAsString().split(":");
            JsonObject c = s.content(kk[0], kk[1]);
            if (c != null) by.computeIfAbsent(kk[0], x -> new ArrayList<>()).add(row.row(c, k.getAsString()));
        }
        JsonArray l = new JsonArray();
        by.forEach((kind, items) -> {
            JsonObject pg = page(items, q, 20);
            l.add(obj("category", obj("id", kind, "name", kind.equals("live") ? "شبکه ها" : kind.equals("aod") ? "صوتی" : "فیلم و سریال", "alt_name", kind,
                    "type", kind.equals("live") ? "CHANNEL" : kind.toUpperCase(Locale.ROOT)),
                    "pagination", pg.get("page"), "items", pg.get("items")));
        });
        return l;
    }
    static String image(JsonObject c) { return str(c, "posterLink").isEmpty() ? str(c, "image") : str(c, "posterLink"); }
    static String thumb(JsonObject c) { return str(c, "posterThumbs").isEmpty() ? str(c, "icon") : str(c, "posterThumbs"); }

    static JsonArray comments(StandInServer s, String kind, String id, String parent) {
        JsonArray l = new JsonArray();
        for (JsonElement e : s.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "contentId").equals(id) || !str(c, "contentType").equals(kind) || !str(c, "parentId").equals(parent)) continue;
            JsonObject u = s.user("userId", str(c, "userId"));
            String name = str(u, "name").isEmpty() ? "کاربر " + str(u, "mobile").replaceAll("\\d{4}$", "****") : str(u, "name");
            l.add(obj("commentId", str(c, "commentId"), "comment", str(c, "comment"), "created_at", str(c, "created_at"), "name", name,
                    "fullname", name, "reply", comments(s, kind, id, str(c, "commentId"))));
        }
        return l;
    }
    static JsonObject poll(StandInServer s, String id, JsonObject u) {
        JsonObject p = s.find("polls", "pollId", id);
        if (p == null) return null;
        double total = 0;
        for (JsonElement a : arr(p, "pollAnswer")) total += num(a.getAsJsonObject(), "_votes");
        JsonArray answers = new JsonArray();
        for (JsonElement a : arr(p, "pollAnswer"))
            answers.add(obj("answerId", (int) num(a.getAsJsonObject(), "answerId"), "answer", str(a.getAsJsonObject(), "answer"),
                    "pollResult", total == 0 ? 0 : (int) Math.round(100 * num(a.getAsJsonObject(), "_votes") / total)));
        return obj("pollId", (int) num(p, "pollId"), "pollQuestion", str(p, "pollQuestion"), "pollParticipation", contains(arr(u, "polls"), id), "pollAnswer", answers);
    }
    static JsonArray best(StandInServer s, String key, int n) {
        List<JsonElement> users = all(s.list("users")).stream().filter(e -> !bool(e.getAsJsonObject(), "disabled"))
                .sorted(Comparator.comparingDouble(e -> -num(e.getAsJsonObject(), key))).limit(n).toList();
        JsonArray l = new JsonArray();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            l.add(obj("userId", (int) num(u, "userId"), "fullName", str(u, "name"), "userName", str(u, "mobile").replaceAll("(\\d{4})\\d{4}(\\d{3})", "$1****$2"), "point", (int) num(u, key)));
        }
        return l;
    }
    static JsonObject notifications(JsonObject u, int n) {
        JsonArray all = arr(u, "notifications"), items = new JsonArray();
        int read = 0;
        for (JsonElement e : all) { if (bool(e.getAsJsonObject(), "read")) read++; if (items.size() < n) items.add(e); }
        return obj("items", items, "all", String.valueOf(all.size()), "read", String.valueOf(read), "unread", String.valueOf(all.size() - read));
    }
    static JsonObject note(JsonObject u, String id) {
        for (JsonElement e : arr(u, "notifications")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw fail(404, 404, "اعلان یافت نشد");
    }
    static double usedMinutes(StandInServer s, JsonObject u) {
        double m = 0;
        for (JsonElement id : arr(u, "records")) m += num(s.content("catchup", id.getAsString()), "Length_min");
        return m;
    }
    /** Marks an interactive episode watched and gives its points the first time. */
    static void watched(StandInServer s, JsonObject u, String episodeId) {
        if (u != null && toggle(own(u, "watched"), episodeId, true)) u.addProperty("interactivePoints", num(u, "interactivePoints") + 5);
    }

    // ------------------------------------------------------------------ orders, subscriptions, payments

    static JsonObject newOrder(StandInServer s, JsonObject u, String title, long amount, String serviceId, String grant) {
        String id = s.seq();
        JsonObject o = obj("orderId", id, "factorTitle", title, "description", title, "amount", String.valueOf(amount), "amount_unit", "تومان",
                "androidLink", s.host + "/pay/" + id, "bank_message", "", "bank_status", "", "RRN", "", "createDate", dateTime(now()),
                "expiryDate", dateTime(now() + 3 * 86400), "_state", "pending", "_serviceId", serviceId, "_grant", grant);
        own(u, "orders").add(o);
        return o;
    }
    /** Pays an order: grants its service (extending an active one) or its single content. */
    static void settle(StandInServer s, JsonObject u, JsonObject o, String via) {
        o.addProperty("_state", "paid"); o.addProperty("bank_status", via); o.addProperty("bank_message", "پرداخت موفق");
        o.addProperty("RRN", String.valueOf(100000 + RND.nextInt(900000)));
        if (!str(o, "_grant").isEmpty()) toggle(own(u, "bought"), str(o, "_grant"), true);
        JsonObject sv = s.find("services", "ServiceId", str(o, "_serviceId"));
        if (sv == null) return;
        long days = 86400L * (long) num(sv, "_days");
        for (JsonObject sb : s.activeSubs(u))
            if (str(sb, "serviceId").equals(str(sv, "ServiceId"))) { sb.addProperty("expiry", num(sb, "expiry") + days); sb.addProperty("orderId", str(o, "orderId")); return; }
        own(u, "subs").add(obj("subId", s.seq(), "serviceId", str(sv, "ServiceId"),
                "start", now(), "expiry", now() + days, "orderId", str(o, "orderId")));
    }
    static JsonObject[] findOrder(StandInServer s, String orderId) {
        for (JsonElement u : s.list("users"))
            for (JsonElement o : arr(u.getAsJsonObject(), "orders"))
                if (str(o.getAsJsonObject(), "orderId").equals(orderId)) return new JsonObject[]{u.getAsJsonObject(), o.getAsJsonObject()};
        return null;
    }
    static JsonObject order(StandInServer s, JsonObject o) {
        String state = str(o, "_state");
        if (state.equals("pending") && dateTime(now()).compareTo(str(o, "expiryDate")) > 0) { o.addProperty("_state", "expired"); state = "expired"; }
        JsonObject out = clean(o).getAsJsonObject();
        out.add("paymentStatus", obj("status", state, "title", switch (state) {
            case "paid" -> "پرداخت شده"; case "canceled" -> "لغو شده"; case "expired" -> "منقضی شده"; default -> "در انتظار پرداخت"; }));
        if (!state.equals("pending")) out.addProperty("androidLink", "");
        return out;
    }
    /** The user's pending invoice for a package, made when there is none. */
    static JsonObject invoice(StandInServer s, JsonObject u, JsonObject sv) {
        for (JsonElement e : arr(u, "orders"))
            if (str(e.getAsJsonObject(), "_serviceId").equals(str(sv, "ServiceId")) && str(sub(order(s, e.getAsJsonObject()), "paymentStatus"), "status").equals("pending")) return e.getAsJsonObject();
        return newOrder(s, u, "خرید " + str(sv, "ServiceName"), (long) num(sv, "Price"), str(sv, "ServiceId"), "");
    }
    /** True when the user held this package and it ran out, with no active one. */
    static boolean lapsed(StandInServer s, JsonObject u, JsonObject sv) {
        boolean held = false;
        for (JsonElement e : arr(u, "subs")) held |= str(e.getAsJsonObject(), "serviceId").equals(str(sv, "ServiceId"));
        return held && s.activeSubs(u).stream().noneMatch(x -> str(x, "serviceId").equals(str(sv, "ServiceId")));
    }
    static JsonObject merge(JsonObject into, JsonObject from) { from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue())); return into; }
    static JsonObject service(StandInServer s, String store, String sku) {
        for (JsonElement e : s.list("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (str(sv, "foreignId").equals(sku) && str(sub(sv, "foreignAppType"), "textEn").equalsIgnoreCase(store)) return sv;
        }
        return null;
    }
    static JsonObject storeResult(String store, boolean status, String msg, boolean expiry) {
        return okMsg(msg, obj("bazaarResult", obj("status", status, "message", msg, "expiry", expiry)));   // one shape for both stores
    }
    /** subscription/*: the packages on offer (those granting `grant`, if given) and the user's active ones. */
    static JsonObject packages(StandInServer s, JsonObject u, String grant) {
        JsonArray services = new JsonArray(), current = new JsonArray();
        for (JsonElement e : s.list("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (bool(sv, "_hidden") || grant != null && !contains(arr(sv, "_grants"), grant) && !contains(arr(sv, "_grants"), "all") && !contains(arr(sv, "_grants"), "vod")) continue;
            JsonObject o = clean(sv).getAsJsonObject();
            // a bank-paid package links to the signed-in user's own invoice; an operator package is suspended once it lapsed
            if (u != null && str(sub(sv, "foreignAppType"), "textEn").equals("Bank")) o.addProperty("AndroidLink", str(invoice(s, u, sv), "androidLink"));
            if (!str(sv, "_operator").isEmpty()) o.addProperty("suspended", lapsed(s, u, sv));
            services.add(o);
        }
        for (JsonObject sb : s.activeSubs(u)) {
            JsonObject sv = s.find("services", "ServiceId", str(sb, "serviceId"));
            if (sv == null) continue;
            JsonObject o = clean(sv).getAsJsonObject();   // OrderMyket: the service's keys plus the order's own
            for (String k : new String[]{"Price", "ServicePeriod", "subscriptionType"}) o.addProperty(k, (long) num(sv, k));
            String start = dateTime((long) num(sb, "start"));
            current.add(merge(o, obj("OrderId", str(sb, "orderId"), "InvoiceId", str(sb, "orderId"), "SubscriptionId", str(sb, "subId"),
                    "CurrentService", str(sv, "ServiceName"), "OrderDescription", str(sv, "Description"), "CreateDate", start, "OrderDate", start,
                    "expiry_date", dateTime((long) num(sb, "expiry")), "WorkflowStateDescription", "فعال")));
        }
        JsonObject r = obj("services", services, "currentService", obj("Order", current));
        if (u != null && str(u, "username").startsWith("092")) r.add("operatorData", obj("name", "رایتل", "operator", "rightel"));
        return r;
    }
}
