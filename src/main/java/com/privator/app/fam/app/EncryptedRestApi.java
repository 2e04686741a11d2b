/*
 * Wraps the endpoints of a Retrofit `RestApi` so that nearly every request carries the token,
 * signed hash and server-time text from one shared `SessionToken`. Each wrapper hands the
 * resulting `Call` to `enqueue`, and results reach the caller only through the supplied
 * `Callback`; no method returns data. Requests with a body first build a JSON string, either by
 * hand-concatenating quoted key/value pairs, with `escapeJson` applied to some free-text values,
 * or by serializing a model object with Gson. `sendLog` differs: it signs its own fields with a
 * static MD5 helper and posts a `ContentInfo` object without the session token. Callers obtain the
 * object through `getInstance`, which returns the cached static instance when one is set and
 * otherwise builds a new one around the given session and api.
 */
package com.privator.app.fam.app;

import com.privator.app.fam.api.model.output.DownloadReqModel;
import com.privator.app.fam.api.model.output.Feedback;
import com.privator.app.fam.api.model.structure.ChangePassword;
import com.google.gson.Gson;

import app.request.SessionToken;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds no request state of its own beyond the session and api references, so any number of calls
 * may be enqueued back to back and they complete independently through their own callbacks.
 */
public class EncryptedRestApi {
    /**
     * Static cache consulted by getInstance; when it is non-null, getInstance returns it and
     * ignores the session and api arguments passed there.
     */
    private static EncryptedRestApi instance;
    /**
     * Source of the token, signed hash and server-time text used by every method except sendLog;
     * each wrapper reads it at call time, so the values sent reflect the session's state at that
     * moment.
     */
    private SessionToken session;
    /**
     * Retrofit interface whose methods each return a Call; the wrappers only build arguments and
     * enqueue, leaving HTTP, serialization of object parameters and threading to Retrofit.
     */
    private RestApi api;

    /**
     * Private so that instances are created only through getInstance.
     */
    private EncryptedRestApi(SessionToken session, RestApi api) {
        this.session = session;
        this.api = api;
    }

    /**
     * With instance null, each call constructs a fresh object around the given arguments; with
     * instance set, the arguments have no effect.
     */
    public static EncryptedRestApi getInstance(SessionToken session, RestApi api) {
        if (instance != null) {
            return instance;
        } else {
            return new EncryptedRestApi(session, api);
        }
    }

    /**
     * Shows the pattern most methods follow: take a signed hash, then pass token, hash and time
     * text as the last three arguments in that order, which must match the parameter order of the
     * api method.
     */
    public void fetchChannels(Callback response) {
        String signature = session.buildSignedHash();
        api.getChannels(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void removeParentalCode(int type, String value, String code, Callback response) {
        // Newlines are stripped before signing and sending, so a code entered as "1234\n" goes out
        // as "1234"; code must be non-null or replace throws a NullPointerException.
        code = code.replace("\n", "");
        String signature = session.buildSignedHash();
        api.removeParentalCode(type, value, code,
                session.getToken(), signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchCinemaOnline(Callback response) {
        // Here the hash is built inline, and Java evaluates arguments left to right, so getToken
        // runs before buildSignedHash, the reverse of methods that take the hash first.
        api.getCinemaOnline(session.getToken(),
                session.buildSignedHash(), session.getServerTimeText())
                .enqueue(response);
    }

    public void deleteNotification(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.deleteNotification(id, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchComments(int id, String s, Callback response) {
        String signature = session.buildSignedHash();
        api.getComments(id, s, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void removeRecorder(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.removeRecorder(id, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchContentRate(int id, String s, Callback response) {
        String signature = session.buildSignedHash();
        api.getContentRate(id, s, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    /**
     * The metadata object is passed as-is; how it is encoded into the request is decided by the
     * Retrofit converter and the api method's annotations.
     */
    public void search(ContentMetadata metadata, int type, Callback response) {
        String signature = session.buildSignedHash();
        api.search(metadata, type, session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }

    public void fetchEpgByChannelId(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.getEpgByChannelId(id, session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }

    public void sendComment(String contentId, String contentType, String comment, String commentId, Callback response) {

        // The body is assembled by string concatenation, and every value is wrapped in quotes.
        // Only comment goes through escapeJson, so contentId, contentType and commentId are
        // inserted verbatim and must not contain quotes or backslashes to keep the JSON well
        // formed.
        String param = "" + "{";
        param = param + "\"contentId\":" + "\"" + contentId + "\"" + ",";
        param = param + "\"contentType\":" + "\"" + contentType + "\"" + ",";
        // A comment of he said "hi" is sent as he said \"hi\"; a null comment makes escapeJson
        // return null, which concatenation turns into the text "null" inside the quotes.
        param = param + "\"comment\":" + "\"" + escapeJson(comment) + "\"" + ",";
        param = param + "\"commentId\":" + "\"" + commentId + "\"";
        param = param + "}";

        String signature = session.buildSignedHash();
        api.sendComment(param, session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }

    public void fetchEpgByDayCode(int id, int dayCode, Callback response) {
        String signature = session.buildSignedHash();
        api.getEpgByChannelIdByDayCode(id, dayCode, session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }

    public void sendFeedback(String content, String mobile, String name, String email, Callback callback) {
        String signature = session.buildSignedHash();
        // Unlike the hand-built bodies, this one is produced by Gson, which escapes quotes and
        // control characters in every string field; device is always "android" regardless of
        // input.
        Feedback feedback = new Feedback();
        feedback.content = content;
        feedback.device = "android";
        feedback.email = email;
        feedback.mobile = mobile;
        feedback.name = name;
        // Gson by default omits fields that are null, so a missing email or mobile is left out of
        // the JSON rather than sent as null.
        String jsonStr = new Gson().toJson(feedback);
        api.sendFeedback(jsonStr,
                session.getToken(), signature, session.getServerTimeText())
                .enqueue(callback);
    }

    public void fetchEpisodeById(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.getEpisodeById(id, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void sendUserRate(int contentId, String contentType, int rate, Callback response) {
        String signature = session.buildSignedHash();
        api.sendUserRate(contentId, contentType, rate, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchFamTv(Callback response) {
        String signature = session.buildSignedHash();
        api.getFamTv(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void sendLog(String contentId, String contentType, String userId,
                        String second, String timeToken, String platform,
                        String packageName, Callback callback) {
        // The signature comes from the static MD5 helper over all seven arguments, including
        // packageName, rather than from the session, and no session token is sent with this
        // request.
        String signature = SessionToken.computeMd5Signature(contentId, contentType,
                userId, second, timeToken, platform, packageName);
        // packageName contributes only to the signature; the ContentInfo object sent to setLog
        // carries the other six values plus that signature.
        ContentInfo ci = new ContentInfo();
        ci.setContentId(contentId);
        ci.setContentType(contentType);
        ci.setUserId(userId);
        ci.setSecond(second);
        ci.setTime(timeToken);
        ci.setPlatform(platform);
        ci.setSigniture(signature);
        api.setLog(ci)
                .enqueue(callback);
    }

    public void updateUserProfileDetails(String fullname, String email, String melliCode,
                                         boolean sex, long birthDate, String job, int age,
                                         String degree, String phone, String adslService,
                                         String adslSpeed, int city, int state, boolean serviceType,
                                         String address, boolean allowSendNews,
                                         boolean allowSendSMS, boolean allowSendEmail, int stateInt, int cityVal, Callback callback) {
        // Booleans are mapped to the encodings the body uses: true becomes 1 and false 0, except
        // serviceType, where true becomes "iptv" and false "ott".
        int sexInt = sex ? 1 : 0;
        String serviceTypeStr = serviceType ? "iptv" : "ott";
        int allowSendNewsInt = allowSendNews ? 1 : 0;
        int allowSendEmailInt = allowSendEmail ? 1 : 0;
        int allowSendSMSInt = allowSendSMS ? 1 : 0;

        // All values, numbers included, are written as quoted strings. Free-text fields pass
        // through escapeJson, so a null field appears as the text "null".
        String param = "" + "{";
        param += "\"fullname\":" + "\"" + escapeJson(fullname) + "\"" + ",";
        param += "\"email\":" + "\"" + escapeJson(email) + "\"" + ",";
        param += "\"job\":" + "\"" + escapeJson(job) + "\"" + ",";
        // Non-positive numbers are sent as empty strings: age 27 becomes "age":"27", while age 0
        // or -3 becomes "age":"". birthDate, city and state follow the same rule.
        param += "\"age\":" + "\"" + (age > 0 ? String.valueOf(age) : "") + "\"" + ",";
        param += "\"sex\":" + "\"" + sexInt + "\"" + ",";
        param += "\"melliCode\":" + "\"" + escapeJson(melliCode) + "\"" + ",";
        param += "\"address\":" + "\"" + escapeJson(address) + "\"" + ",";
        param += "\"birthDate\":" + "\"" + (birthDate > 0 ? String.valueOf(birthDate) : "") + "\"" + ",";
        param += "\"degree\":" + "\"" + escapeJson(degree) + "\"" + ",";
        param += "\"phone\":" + "\"" + escapeJson(phone) + "\"" + ",";
        param += "\"adslService\":" + "\"" + escapeJson(adslService) + "\"" + ",";
        param += "\"adslSpeed\":" + "\"" + escapeJson(adslSpeed) + "\"" + ",";
        param += "\"city\":" + "\"" + (city > 0 ? String.valueOf(city) : "") + "\"" + ",";
        param += "\"state\":" + "\"" + (state > 0 ? String.valueOf(state) : "") + "\"" + ",";
        // Written as a plain word with no escaping, since serviceTypeStr can only be "iptv" or
        // "ott".
        param += "\"serviceType\":" + "\"" + serviceTypeStr + "\"" + ",";
        param += "\"allowSendNews\":" + "\"" + allowSendNewsInt + "\"" + ",";
        param += "\"allowSendEmail\":" + "\"" + allowSendEmailInt + "\"" + ",";
        param += "\"state\":" + "\"" + (state > 0 ? String.valueOf(state) : "") + "\"" + ",";
        param += "\"city\":" + "\"" + (city > 0 ? String.valueOf(city) : "") + "\"" + ",";
        param += "\"allowSendSMS\":" + "\"" + allowSendSMSInt + "\"";
        param = param + "}";

        String signature = session.buildSignedHash();
        api.updateUserProfile(param,
                session.getToken(), signature, session.getServerTimeText())
                .enqueue(callback);
    }

    public void fetchInteractiveBanner(Callback response) {
        api.getInteractiveBanner(session.getToken(),
                session.buildSignedHash(), session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchStories(Callback response) {
        String signature = session.buildSignedHash();
        api.getStories(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchStoriesTree(int storyId, Callback response) {
        String signature = session.buildSignedHash();
        api.getStoriesTree(storyId, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void addStoryCode(int storyId, String code, Callback callback) {
        // storyId is an int and so cannot break the JSON, but code is inserted verbatim, so quotes
        // or backslashes in it would.
        String param = "" + "{";
        param = param + "\"storyId\":" + "\"" + storyId + "\"" + ",";
        param = param + "\"code\":" + "\"" + code + "\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.addStoryCode(param,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(callback);
    }

    public void userGift(String gift_id, Callback callback) {
        String param = "" + "{";
        // The brackets sit inside the quoted string, so gift_id "5" yields {"code":"[5]"}, a
        // string value rather than a JSON array.
        param = param + "\"code\":" + "\"[" + gift_id + "]\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.userGift(param,
                session.getToken(), signature, session.getServerTimeText())
                .enqueue(callback);
    }

    public void fetchLive(Callback response) {
        String signature = session.buildSignedHash();
        api.getLive(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchCriticsRate(int contentId, Callback response) {
        String signature = session.buildSignedHash();
        api.getCriticsRateForContent(contentId,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchNvodById(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.getNvodById(id,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    /**
     * The callback comes before pageNo in this signature, while the api call takes the token ahead
     * of pageNo; both orders must be kept when calling or changing it.
     */
    public void fetchPaymentHistory(Callback response, int pageNo) {
        String signature = session.buildSignedHash();
        api.getPaymentHistory(session.getToken(), pageNo,
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchPlayLink(String contentId, String contentType, String type, Callback callback) {
        // contentId, contentType and type are all inserted verbatim between quotes, so none of
        // them is escaped.
        String param = "" + "{";
        param = param + "\"contentId\":" + "\"" + contentId + "\"" + ",";
        param = param + "\"contentType\":" + "\"" + contentType + "\"" + ",";
        param = param + "\"type\":" + "\"" + type + "\"";
        param = param + "}";

        String signature = session.buildSignedHash();
        api.getPlayLink(param, session.getToken(), signature, session.getServerTimeText()).enqueue(callback);
    }

    public void fetchPlayLinkSelectAnswer(int id, String contentType, String answerId, Callback callback) {
        String param = "" + "{";
        // The int id is turned into a quoted string, and answerId is sent under the key parentId,
        // so id 12 with answerId "7" gives {"contentId":"12",…,"parentId":"7"}.
        param = param + "\"contentId\":" + "\"" + id + "\"" + ",";
        param = param + "\"contentType\":" + "\"" + contentType + "\"" + ",";
        param = param + "\"parentId\":" + "\"" + answerId + "\"";
        param = param + "}";

        String signature = session.buildSignedHash();
        api.getPlayLinkSelectAnswer(param, session.getToken(), signature, session.getServerTimeText()).enqueue(callback);
    }

    public void fetchPolls(Callback response) {
        String signature = session.buildSignedHash();
        api.getPolls(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchProfileCinemaOnline(Callback response) {
        api.getProfileCinemaOnline(session.getToken(),
                session.buildSignedHash(), session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchPromotionByCatId(int id, int type, Callback response) {
        String signature = session.buildSignedHash();
        api.getPromotionByCatId(id, type,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchPromotionSlideShow(String sliderType, Callback response) {
        String signature = session.buildSignedHash();
        // The platform name from AppConstants is passed ahead of sliderType, so every slide-show
        // request names the same platform whatever the caller supplies.
        api.getPromotionSlideShow(AppConstants.PLATFORM_NAME, sliderType, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchSeriesData(int contentId, Callback response) {
        String signature = session.buildSignedHash();
        api.getSeriesData(contentId,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchSpecialPage(Callback response) {
        String signature = session.buildSignedHash();
        api.getSpecialPage(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchStartOverByChannelId(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.getStartOverByChannelId(id, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchSubscriptions(int channelId, Callback response) {
        String signature = session.buildSignedHash();

        Call call;

        // A positive channelId selects the channel-specific subscription list; 0 or a negative
        // value selects the general one. For example, 15 calls getCinemaOnlineSubscriptions(15, …)
        // and 0 calls getSubscriptions.
        if (channelId > 0) {
            call = api.getCinemaOnlineSubscriptions(channelId, session.getToken(),
                    signature, session.getServerTimeText());
        } else {
            call = api.getSubscriptions(session.getToken(),
                    signature, session.getServerTimeText());
        }

        // Both branches produce a Call with the same token, hash and time arguments, so one
        // enqueue serves either choice.
        call.enqueue(response);
    }

    public void fetchUserActivityInRange(int type, String from, String to, Callback response) {
        String signature = session.buildSignedHash();
        // Uses the getUserActivityById overload that takes type, from and to, whereas
        // fetchUserActivityById uses the two-argument form; Java picks the overload from the
        // argument list.
        api.getUserActivityById(type, from, to, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchUserActivityById(int id, String s, Callback response) {
        String signature = session.buildSignedHash();
        // Passes id and s ahead of the usual three session values, selecting the shorter
        // getUserActivityById overload.
        api.getUserActivityById(id, s,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void updateParentalCode(String parentalCode, Callback callback) {
        // Sent through the same updateUserProfile endpoint as the full profile update, but with a
        // body holding only parentalCode, inserted verbatim.
        String param = "" + "{";
        param = param + "\"parentalCode\":" + "\"" + parentalCode + "\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.updateUserProfile(param,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(callback);
    }

    public void fetchFavoriteList(Callback response) {
        String signature = session.buildSignedHash();
        api.getFavoriteList(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void addBookmark(int itemId, String contentType, int second, Callback response) {
        // The playback position second travels alongside item and type; addLastBookmark and
        // removeBookmark take the same three values in the same order.
        String signature = session.buildSignedHash();
        api.addBookmark(itemId, contentType, second,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchNotificationById(int notificationId, Callback response) {
        String signature = session.buildSignedHash();
        api.getNotificationById(notificationId,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void addFavorite(int itemId, String contentType, Callback response) {
        String signature = session.buildSignedHash();
        api.addFavorite(itemId, contentType,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchNotificationList(Callback response) {
        String signature = session.buildSignedHash();
        api.getNotificationList(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void addLastBookmark(int itemId, String contentType, int second, Callback response) {
        String signature = session.buildSignedHash();
        api.addLastBookmark(itemId, contentType, second,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchUserProfile(Callback response) {
        String signature = session.buildSignedHash();
        api.getUserProfile(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void addLike(int itemId, String contentType, Callback response) {
        String signature = session.buildSignedHash();
        api.addLike(itemId, contentType,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchRecorderList(Callback response) {
        String signature = session.buildSignedHash();
        api.getRecorderList(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void addParentalCode(int type, String title, String code, Callback response) {
        // Strips newlines for the same reason as removeParentalCode; a null code throws here
        // before any request is built.
        code = code.replace("\n", "");
        String signature = session.buildSignedHash();
        api.addParentalCode(type, title, code,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchVod(Callback response) {
        api.getVod(session.getToken(),
                session.buildSignedHash(), session.getServerTimeText())
                .enqueue(response);
    }

    public void addPoll(String questionId, String answerId, Callback callback) {
        String param = "" + "{";
        // questionId is sent under the key pollId; both ids are inserted verbatim as quoted
        // strings.
        param = param + "\"pollId\":" + "\"" + questionId + "\"" + ",";
        param = param + "\"answerId\":" + "\"" + answerId + "\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.addPoll(param,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(callback);
    }

    public void getAod(Callback response) {
        api.getAod(session.getToken(),
                session.buildSignedHash(), session.getServerTimeText())
                .enqueue(response);
    }

    /**
     * id and pageNo go first in the api call, and the session values follow, matching
     * fetchVodByCatId.
     */
    public void getAodByCatId(int id, int pageNo, Callback response) {
        String signature = session.buildSignedHash();
        api.getAodByCatId(id, pageNo,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void getAodById(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.getAodById(id,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchVodByCatId(int id, int pageNo, Callback response) {
        String signature = session.buildSignedHash();
        api.getVodByCatId(id, pageNo,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void addUserRecord(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.addUserRecord(id,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);

    }

    public void fetchVodByCatIdMainHome(int categoryId, Callback response) {
        String signature = session.buildSignedHash();
        api.getVodByCatIdMainHome(categoryId,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    /**
     * Carries no arguments of its own; the server identifies the user from the token alone.
     */
    public void requestOtp(Callback response) {
        String signature = session.buildSignedHash();
        api.callOtpApi(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }


    public void fetchVodByCatIdMore(int categoryId, int pageNo, Callback response) {
        String signature = session.buildSignedHash();
        api.getVodByCatIdMore(categoryId, pageNo,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void requestRightelRecharge(Callback response) {
        String signature = session.buildSignedHash();
        api.callRightelReCharging(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchVodById(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.getVodById(id,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    /**
     * otpToken is a boxed Long and is passed through unchanged, so a null value reaches the api
     * method as null.
     */
    public void verifyOtpCode(Long otpToken, Callback response) {
        String signature = session.buildSignedHash();
        api.callVerifyOtpCode(otpToken,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchVodCats(Callback response) {
        String signature = session.buildSignedHash();
        api.getVodCats(session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);

    }

    public void cancelInvoice(String orderNumber, Callback callback) {
        String param = "" + "{";
        // The key is capitalised as OrderId, unlike the lower-case orderId used by the
        // payment-check bodies, and the value goes to the cancelFactor endpoint.
        param = param + "\"OrderId\":" + "\"" + orderNumber + "\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.cancelFactor(param,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(callback);
    }

    public void fetchVodPageContents(Callback response) {
        api.getVodPageContents(session.getToken(),
                session.buildSignedHash(), session.getServerTimeText())
                .enqueue(response);
    }

    public void changePassword(String oldPassword, String newPassword, Callback callback) {
        String signature = session.buildSignedHash();
        // The ChangePassword constructor takes the new password first and the old one second, the
        // reverse of this method's parameter order.
        ChangePassword changePassword = new ChangePassword(newPassword, oldPassword);

        api.changePassword(changePassword,
                session.getToken(), signature, session.getServerTimeText())
                .enqueue(callback);
    }

    public void fetchVodSuggestions(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.getVodSuggestions(id,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void checkParentalCode(String parentalCode, Callback response) {
        // Same newline stripping as addParentalCode, so a checked code compares in the same form
        // it was stored in.
        parentalCode = parentalCode.replace("\n", "");
        String signature = session.buildSignedHash();
        api.checkParentalCode(parentalCode,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchWelcome(Callback response) {
        String signature = session.buildSignedHash();
        api.getWelcome(session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }

    public void fetchAboutUs(Callback response) {
        String signature = session.buildSignedHash();
        api.getAboutUs(session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }

    public void fetchPlaylist(int id, Callback response) {
        String signature = session.buildSignedHash();
        // The api method name getplaylist is lower-case, unlike the other getters, and must be
        // called exactly as declared.
        api.getplaylist(id, session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }


    public void fetchAfcCup(Callback response) {
        String signature = session.buildSignedHash();
        api.getAfcCup(session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }

    public void fetchVodCatId(Callback response) {
        String signature = session.buildSignedHash();
        api.getvodCatId(session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }

    public void fetchDownloadLink(String contentId, String quality, String contentType, Callback callback) {
        // The body comes from a DownloadReqModel serialized by Gson, so contentId, quality and
        // contentType are escaped automatically; deviceId is always the same fixed literal.
        DownloadReqModel params = new DownloadReqModel();
        params.contentId = contentId;
        params.contentType = contentType;
        params.deviceId = "DeviceId test 1";
        params.quality = quality;
        Gson gson = new Gson();
        String jsonParam = gson.toJson(params);
        String signature = session.buildSignedHash();
        api.getDownloadLink(jsonParam, session.getToken(), signature, session.getServerTimeText()).enqueue(callback);
    }

    public void logout(Callback callback) {
        String signature = session.buildSignedHash();
        // Only enqueues the request; clearing any local session state is left to whoever handles
        // the callback.
        api.logout(session.getToken(), signature, session.getServerTimeText()).enqueue(callback);
    }

    public void fetchBestUsers(Callback response) {
        String signature = session.buildSignedHash();
        api.getBestUsers(session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }


    public void paymentBazaar(String orderId, String purchaseToken, String developerPayload,
                              String packageName, int purchaseState, long purchaseTime,
                              String productId, Callback callback) {
        // Every purchase field is inserted verbatim, and the numeric ones are quoted too: a
        // purchaseState of 0 and a purchaseTime of 42 become "purchaseState":"0" and
        // "purchaseTime":"42".
        String param = "" + "{";
        param += "\"orderId\":" + "\"" + orderId + "\"" + ",";
        param += "\"purchaseToken\":" + "\"" + purchaseToken + "\"" + ",";
        param += "\"developerPayload\":" + "\"" + developerPayload + "\"" + ",";
        param += "\"packageName\":" + "\"" + packageName + "\"" + ",";
        param += "\"purchaseState\":" + "\"" + purchaseState + "\"" + ",";
        param += "\"purchaseTime\":" + "\"" + purchaseTime + "\"" + ",";
        param += "\"productId\":" + "\"" + productId + "\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.paymentBazaar(param, session.getToken(), signature, session.getServerTimeText()).enqueue(callback);

    }

    public void fetchBestUsersInteractive(Callback response) {
        String signature = session.buildSignedHash();
        api.getBestUsersInteractive(session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }


    public void checkBazaarPayment(String orderId, Callback callback) {
        // The body holds just the order id, {"orderId":"…"}, inserted without escaping.
        String param = "" + "{";
        param += "\"orderId\":" + "\"" + orderId + "\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.paymentCheckBazaar(param, session.getToken(), signature, session.getServerTimeText()).enqueue(callback);

    }

    public void fetchBookmarkList(Callback response) {
        String signature = session.buildSignedHash();
        api.getBookmarkList(session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }


    public void paymentMyket(String orderId, String purchaseToken, String packageName,
                             String productId, Callback callback) {
        // Same layout as paymentBazaar, minus developerPayload, purchaseState and purchaseTime;
        // the four strings are inserted verbatim.
        String param = "" + "{";
        param += "\"orderId\":" + "\"" + orderId + "\"" + ",";
        param += "\"purchaseToken\":" + "\"" + purchaseToken + "\"" + ",";
        param += "\"packageName\":" + "\"" + packageName + "\"" + ",";
        param += "\"productId\":" + "\"" + productId + "\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.paymentMyket(param, session.getToken(), signature, session.getServerTimeText()).enqueue(callback);

    }

    public void fetchCafePlay(Callback response) {
        String signature = session.buildSignedHash();
        api.getCafePlay(session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }


    public void checkMyketPayment(String orderId, Callback callback) {
        // Builds the same single-key body as checkBazaarPayment but sends it to a different
        // endpoint.
        String param = "" + "{";
        param += "\"orderId\":" + "\"" + orderId + "\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.paymentcheckMyket(param, session.getToken(), signature, session.getServerTimeText()).enqueue(callback);

    }

    public void fetchCafePlayEpg(Callback response) {
        String signature = session.buildSignedHash();
        api.getCafePlayEpg(session.getToken(), signature, session.getServerTimeText()).enqueue(response);
    }

    public void possiblePayment(String bankId, String serviceId, Callback callback) {
        String param = "" + "{";
        // The keys are capitalised (BankId, ServiceId) and both values are inserted verbatim as
        // quoted strings.
        param += "\"BankId\":" + "\"" + bankId + "\"" + ",";
        param += "\"ServiceId\":" + "\"" + serviceId + "\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.possiblePayment(param, session.getToken(), signature, session.getServerTimeText()).enqueue(callback);

    }

    public void fetchCategories(Callback response) {
        String signature = session.buildSignedHash();
        api.getCategories(session.getToken(), signature, session.getServerTimeText())
                .enqueue(response);
    }


    public void registerPlayerId(String playerId, Callback callback) {
        String param = "" + "{";
        // playerId is sent under the key notificationId, so a value "abc" gives
        // {"notificationId":"abc"}.
        param += "\"notificationId\":" + "\"" + playerId + "\"";
        param = param + "}";
        String signature = session.buildSignedHash();
        api.registerPlayerId(param, session.getToken(), signature, session.getServerTimeText()).enqueue(callback);
    }

    /**
     * As in fetchPaymentHistory, the callback comes before the id in this signature.
     */
    public void fetchCategoriesById(Callback response, int id) {
        String signature = session.buildSignedHash();
        api.getCategoriesById(id, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void removeBookmark(int itemId, String contentType, int second, Callback response) {
        String signature = session.buildSignedHash();
        api.removeBookmark(itemId, contentType, second,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchChannelsByCatId(int categoryId, Callback response) {
        String signature = session.buildSignedHash();
        // Despite the plural wrapper name, this calls getChannelByCatId, passing categoryId first.
        api.getChannelByCatId(categoryId, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);

    }

    public void removeFavorite(int itemId, String contentType, Callback response) {
        String signature = session.buildSignedHash();
        api.removeFavorite(itemId, contentType,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void fetchChannelById(int id, Callback response) {
        String signature = session.buildSignedHash();
        api.getChannelById(id, session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    public void removeLike(int itemId, String contentType, Callback response) {
        String signature = session.buildSignedHash();
        api.removeLike(itemId, contentType,
                session.getToken(),
                signature, session.getServerTimeText())
                .enqueue(response);
    }

    // Escapes user text placed inside a hand-built JSON string value
    private static String escapeJson(String value) {
        // A null input returns null rather than an empty string; callers that concatenate the
        // result therefore write the text "null".
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; if quotes were escaped first, their added backslashes
        // would then be doubled as well. For example, a"b\ becomes a\"b\\. Only backslash, quote,
        // newline and carriage return are handled; other control characters, such as tab, pass
        // through unchanged.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
