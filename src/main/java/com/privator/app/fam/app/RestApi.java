/*
 * Declares the app's HTTP contract as a Retrofit service interface: each method maps one server
 * endpoint to a typed Call, whose reply a converter turns into a model class, or into a raw Gson
 * JsonElement, JsonObject or plain Object where no model is bound. Most endpoints take the same
 * token, signature and time strings as query parameters; callers compute those values and pass
 * them on every call, and the interface only places them in the URL. Most form-encoded endpoints
 * send one "params" field holding an already-built payload string, while a few send whole request
 * objects as a converter-serialized body. Many paths are overloaded so that a caller chooses which
 * paging, limit and order parameters go on the wire.
 */
package com.privator.app.fam.app;

import com.privator.app.fam.api.model.CriticsRate.MostCriticsRateOutput;
import com.privator.app.fam.api.model.aboutUs.AboutUsOutPut;
import com.privator.app.fam.api.model.afc.AfcFamTvOutput;
import com.privator.app.fam.api.model.bookmaklistOutput.BookmarkListOutput;
import com.privator.app.fam.api.model.cafeplay.BestUserOutput;
import com.privator.app.fam.api.model.cafeplay.CafeEpgOutput;
import com.privator.app.fam.api.model.comment.CommentOutput;
import com.privator.app.fam.api.model.gift.GiftModel;
import com.privator.app.fam.api.model.interactiveModels.GetStoriesOutput;
import com.privator.app.fam.api.model.interactiveModels.GetTreeOutput;
import com.privator.app.fam.api.model.output.AddBookmarkOutput;
import com.privator.app.fam.api.model.output.AddFavoriteLikeOutput;
import com.privator.app.fam.api.model.output.AddParentalLockOutput;
import com.privator.app.fam.api.model.output.AllVodCategoryOutput;
import com.privator.app.fam.api.model.output.AodCategoryOutput;
import com.privator.app.fam.api.model.output.AodDetailsOutput;
import com.privator.app.fam.api.model.output.AvailableVersionOutput;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.output.CategoryOutput;
import com.privator.app.fam.api.model.output.ChangePasswordOutput;
import com.privator.app.fam.api.model.output.ChangeProfileOutput;
import com.privator.app.fam.api.model.output.ChannelListOutput;
import com.privator.app.fam.api.model.output.ChannelsOutput;
import com.privator.app.fam.api.model.output.CheckFavoriteOutput;
import com.privator.app.fam.api.model.output.CheckParentalLockOutput;
import com.privator.app.fam.api.model.output.CheckedOutput;
import com.privator.app.fam.api.model.output.DownloadLinkOutput;
import com.privator.app.fam.api.model.output.EpgSingleChannelOutput;
import com.privator.app.fam.api.model.output.EpisodeDetailsOutput;
import com.privator.app.fam.api.model.output.FavoriteListOutput;
import com.privator.app.fam.api.model.output.ForgotPasswordOutput;
import com.privator.app.fam.api.model.output.GetChannelsOutput;
import com.privator.app.fam.api.model.output.GetRateOutput;
import com.privator.app.fam.api.model.output.NewsCategoryOutput;
import com.privator.app.fam.api.model.output.NewsDetailsOutput;
import com.privator.app.fam.api.model.output.NewsesByCatIdOutput;
import com.privator.app.fam.api.model.output.NotificationListOutput;
import com.privator.app.fam.api.model.output.NotificationOutput;
import com.privator.app.fam.api.model.output.PaymentBazaarOutput;
import com.privator.app.fam.api.model.output.PossiblePaymantOutPut;
import com.privator.app.fam.api.model.output.ProfileOutput;
import com.privator.app.fam.api.model.output.PromotionCategoryOutput;
import com.privator.app.fam.api.model.output.RateOutput;
import com.privator.app.fam.api.model.output.RecorderListOutput;
import com.privator.app.fam.api.model.output.RegisterOutput;
import com.privator.app.fam.api.model.output.RemoveBookmarkOutput;
import com.privator.app.fam.api.model.output.RemoveFavoriteLikeOutput;
import com.privator.app.fam.api.model.output.RemoveParentalLockOutput;
import com.privator.app.fam.api.model.output.ResendCodeOutput;
import com.privator.app.fam.api.model.output.SearchOutput;
import com.privator.app.fam.api.model.output.SendFeedbackOutput;
import com.privator.app.fam.api.model.output.SendRateOutput;
import com.privator.app.fam.api.model.output.ServerTimeOutput;
import com.privator.app.fam.api.model.output.SingleChannelsOutput;
import com.privator.app.fam.api.model.output.StartOverOutput;
import com.privator.app.fam.api.model.output.UserActivityOutput;
import com.privator.app.fam.api.model.output.UserProfileOutput;
import com.privator.app.fam.api.model.output.ValidateCodeOutput;
import com.privator.app.fam.api.model.output.VodCategoryOutput;
import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.api.model.output.VodNewsOutput;
import com.privator.app.fam.api.model.output.VodPageContentsOutput;
import com.privator.app.fam.api.model.output.VodSuggestionOutput;
import com.privator.app.fam.api.model.output.WeatherOutput;
import com.privator.app.fam.api.model.output.WelcomeOutput;
import com.privator.app.fam.api.model.output2.CategoryCinemaOnlineOutput;
import com.privator.app.fam.api.model.output2.DynamicPageOutput;
import com.privator.app.fam.api.model.output2.GetNvodOutput;
import com.privator.app.fam.api.model.output2.LoginWithOtpOutput;
import com.privator.app.fam.api.model.output2.MetaInfoOutput;
import com.privator.app.fam.api.model.output2.ProfileCinemaOnlineSubscriptionOutput;
import com.privator.app.fam.api.model.output2.UserProfileOutputA;
import com.privator.app.fam.api.model.playLink.PlayLinkOutput;
import com.privator.app.fam.api.model.playList.PlayList;
import com.privator.app.fam.api.model.poll.AddPollOutput;
import com.privator.app.fam.api.model.poll.PollsOutput;
import com.privator.app.fam.api.model.responseItems.UserProfileResponse;
import com.privator.app.fam.api.model.seriesData.VodSeriesDataModel;
import com.privator.app.fam.api.model.structure.ChangePassword;
import com.privator.app.fam.ui.activity.loginProcess.data.SendOtpLoginRequest;
import com.privator.app.fam.ui.activity.loginProcess.data.SendOtpRequest;
import com.privator.app.fam.utilBz.FirstPageContent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestApi {

    // authentication

    @Deprecated
    @FormUrlEncoded
    @POST("login")
    Call<UserProfileResponse> login(@Field("token") String token, @Field("time") String time);

    /**
     * Posts only the token field, and binds the reply to UserProfileOutput. Java chooses between
     * this method and the deprecated two-field login by argument count. login2 posts the same
     * field to the same endpoint but reads the reply as a different model, so a change to the
     * server's reply shape affects both methods.
     */
    @FormUrlEncoded
    @POST("token")
    Call<UserProfileOutput> login(@Field("token") String token);
    /**
     * Builds exactly the same request as the single-argument login. Only the model class the
     * converter fills differs, so the choice between the two methods is purely about how the
     * caller wants the reply parsed.
     */
    @FormUrlEncoded
    @POST("token")
    Call<UserProfileOutputA> login2(@Field("token") String token);

    @FormUrlEncoded
    @POST("profile/registerUser")
    Call<RegisterOutput> registerUser(@Field("params") String params);

    //profile
    @FormUrlEncoded
    @POST("profile/validateEnterCode")
    Call<ValidateCodeOutput> validateEnterCode(@Field("params") String params);

    /**
     * Uses the same request shape as validateEnterCode: one params form field and no session
     * credentials in the query string.
     */
    @FormUrlEncoded
    @POST("profile/resendCode")
    Call<ResendCodeOutput> resendCode(@Field("params") String params);

    /**
     * Starts password recovery with only the params field. The reply binds to
     * ForgotPasswordOutput, while the follow-up call forgetPasswordChange returns an untyped
     * reply.
     */
    @FormUrlEncoded
    @POST("profile/forgetPassword")
    Call<ForgotPasswordOutput> forgotPassword(@Field("params") String params);

    /**
     * Returns a raw JsonElement instead of a model, so callers must read members by name
     * themselves and must handle JsonNull or missing members. The method name differs in spelling
     * from forgotPassword, but both methods post under profile paths that begin with
     * forgetPassword.
     */
    @FormUrlEncoded
    @POST("profile/forgetPasswordChange")
    Call<JsonElement> forgetPasswordChange(@Field("params") String params);

    @GET("profile/getUserProfile")
    Call<ProfileOutput> getUserProfile(@Query("token") String token, @Query("signature") String signature,
                                       @Query("time") String time);

    /**
     * Uses the same signed trio as getUserProfile but a different path, and it returns the
     * cinema-online subscription profile model.
     */
    @GET("profile/cinemaOnline")
    Call<ProfileCinemaOnlineSubscriptionOutput> getProfileCinemaOnline(@Query("token") String token,
                                                                       @Query("signature") String signature,
                                                                       @Query("time") String time);
    /**
     * page is a primitive int, so it is always sent and cannot be omitted through this method. The
     * reply is an untyped JsonElement, so the caller parses the payment entries itself.
     */
    @GET("profile/getPaymentHistory")
    Call<JsonElement> getPaymentHistory(@Query("token") String token, @Query("page") int page, @Query("signature") String signature,
                                       @Query("time") String time);

    @FormUrlEncoded
    @POST("profile/editUserProfile")
    Call<ChangeProfileOutput> updateUserProfile(@Field("params") String params,
                                                @Query("token") String token, @Query("signature") String signature,
                                                @Query("time") String time);

    /**
     * Marked deprecated. It returns the same ProfileOutput model as getUserProfile, but reads it
     * from a different path.
     */
    @GET("profile/get")
    @Deprecated
    Call<ProfileOutput> getProfile(@Query("token") String token, @Query("signature") String signature,
                                   @Query("time") String time);

    @FormUrlEncoded
    @POST("profile/set")
    @Deprecated
    Call<ChangeProfileOutput> updateProfile(@Field("fullname") String fullname, @Field("email") String email,
                                            @Field("job") String job, @Field("mobile") String mobile,
                                            @Field("melliCode") String melliCode, @Field("address") String address,
                                            @Query("token") String token, @Query("signature") String signature,
                                            @Query("time") String time);

    @POST("auth/sendOtp")
    Call<LoginWithOtpOutput> sendOtp(@Body SendOtpRequest params);
    /**
     * Like sendOtp, this method sends its typed request object as the body and attaches no query
     * credentials. The reply shares the UserProfileOutput model with the single-argument login, so
     * the same parsing applies to either sign-in reply.
     */
    @POST("auth/loginWithOtp")
    Call<UserProfileOutput> loginWithOtp(@Body SendOtpLoginRequest params);

    /**
     * Sends the feedback as the params form field, with the signed trio in the query string; this
     * is the same shape that updateUserProfile uses.
     */
    @FormUrlEncoded
    @POST("profile/contact")
    Call<SendFeedbackOutput> sendFeedback(@Field("params") String params,
                                          @Query("token") String token, @Query("signature") String signature,
                                          @Query("time") String time);

    @POST("auth/changePassword")
    Call<ChangePasswordOutput> changePassword(@Body ChangePassword params,
                                              @Query("token") String token, @Query("signature") String signature,
                                              @Query("time") String time);

    /**
     * Deprecated. It posts to the same "profile/set" path as updateProfile but sends only the
     * parentalCode field, so two request shapes share one endpoint. A null parentalCode is dropped
     * from the body, leaving the form without fields.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("profile/set")
    Call<ChangeProfileOutput> changeProfilePassowrd(@Field("parentalCode") String parentalCode,
                                                    @Query("token") String token,
                                                    @Query("signature") String signature,
                                                    @Query("time") String time);

    // notifications
    @GET("user/notification")
    Call<NotificationListOutput> getNotificationList(@Query("page") int page,
                                                              @Query("limit") int limit,
                                                              @Query("order") String order,
                                                              @Query("token") String token, @Query("signature") String signature,
                                                              @Query("time") String time);

    /**
     * The notification list has four overloads on one path that differ only in which paging
     * parameters they send. This one sends page alone and leaves limit and order off the query
     * string.
     */
    @GET("user/notification")
    Call<NotificationListOutput> getNotificationList(@Query("page") int page,
                                                     @Query("token") String token, @Query("signature") String signature,
                                                     @Query("time") String time);
    /**
     * Sends page and limit but no order. Both values are primitive ints and are always sent, so a
     * caller who wants to leave one of them out must pick another overload.
     */
    @GET("user/notification")
    Call<NotificationListOutput> getNotificationList(@Query("page") int page,
                                                     @Query("limit") int limit,
                                                     @Query("token") String token, @Query("signature") String signature,
                                                     @Query("time") String time);

    /**
     * Sends no paging parameters at all; only the signed trio reaches the server.
     */
    @GET("user/notification")
    Call<NotificationListOutput> getNotificationList(@Query("token") String token, @Query("signature") String signature,
                                                     @Query("time") String time);

    /**
     * The int id is substituted into the {notification_id} segment. An int always renders as plain
     * digits, with a leading minus sign if it is negative, so the segment never needs escaping.
     */
    @GET("user/getNotification/{notification_id}")
    Call<NotificationOutput> getNotificationById(@Path("notification_id") int id,
                                                 @Query("token") String token, @Query("signature") String signature,
                                                 @Query("time") String time);

    /**
     * Deletion is a POST with no declared body; Retrofit supplies an empty request body for it.
     * The reply reuses CheckedOutput, the generic model also returned by registerPlayerId and by
     * the recorder toggles.
     */
    @POST("user/deleteNotification/{notification_id}")
    Call<CheckedOutput> deleteNotification(@Path("notification_id") int id, @Query("token") String token,
                                           @Query("signature") String signature,
                                           @Query("time") String time);

    /**
     * Sends its payload as the params form field, with the signed trio in the URL. The reply uses
     * the same CheckedOutput model as deleteNotification.
     */
    @FormUrlEncoded
    @POST("user/addNotificationId")
    Call<CheckedOutput> registerPlayerId(@Field("params") String params,
                                         @Query("token") String token, @Query("signature") String signature,
                                         @Query("time") String time);

    // news

    @GET("news/getNEWSbycatId/{cat_id}")
    Call<NewsesByCatIdOutput> getNewsByCatId(@Path("cat_id") int catId, @Query("page") int page,
                                             @Query("token") String token, @Query("signature") String signature,
                                             @Query("time") String time);
    @GET("news/getNEWSbycatId/{cat_id}")
    Call<NewsesByCatIdOutput> getNewsByCatId(@Path("cat_id") int catId, @Query("page") int page, @Query("limit") int limit,
                                             @Query("order") String order, @Query("token") String token,
                                             @Query("signature") String signature,
                                             @Query("time") String time);
    /**
     * The same request as the previous overload but without order. Java chooses between the two by
     * argument count, so adding one String argument selects the ordered variant.
     */
    @GET("news/getNEWSbycatId/{cat_id}")
    Call<NewsesByCatIdOutput> getNewsByCatId(@Path("cat_id") int catId, @Query("page") int page, @Query("limit") int limit,
                                             @Query("token") String token, @Query("signature") String signature,
                                             @Query("time") String time);

    /**
     * A category-only variant: no page or limit goes on the query string.
     */
    @GET("news/getNEWSbycatId/{cat_id}")
    Call<NewsesByCatIdOutput> getNewsByCatId(@Path("cat_id") int catId,
                                             @Query("token") String token, @Query("signature") String signature,
                                             @Query("time") String time);

    /**
     * Takes no path or paging values, only the signed trio. Path segments such as getNEWS are
     * case-sensitive parts of the URL and must match the server exactly.
     */
    @GET("news/getNEWS")
    Call<NewsCategoryOutput> getNews(@Query("token") String token, @Query("signature") String signature,
                                     @Query("time") String time);

    @GET("news/getNEWSbyId/{content_id}")
    Call<NewsDetailsOutput> getNewsById(@Path("content_id") int content_id, @Query("token") String token,
                                        @Query("signature") String signature,
                                        @Query("time") String time);

    /**
     * Grouped with news, but it calls a vod path and returns VodNewsOutput, so changes on the vod
     * side of the server affect this method.
     */
    @GET("vod/getNewestVOD")
    Call<VodNewsOutput> getNewsVod(@Query("token") String token, @Query("signature") String signature,
                                   @Query("time") String time);

    // epg
    @GET("epg/getEPGbyChannelId/{channel_id}")
    Call<EpgSingleChannelOutput> getEpgByChannelId(@Path("channel_id") int content_id, @Query("token") String token,
                                                   @Query("signature") String signature,
                                                   @Query("time") String time);

    /**
     * Fills two placeholders: the argument content_id goes into {channel_id} and day goes into
     * {days_ago}. No range check happens here, so zero, negative or large day values are sent
     * exactly as given.
     */
    @GET("epg/getEPGbyChannelIdAgoDays/{channel_id}/{days_ago}")
    Call<EpgSingleChannelOutput> getEpgByChannelIdByDayCode(@Path("channel_id") int content_id,
                                                            @Path("days_ago") int day,
                                                            @Query("token") String token,
                                                            @Query("signature") String signature,
                                                            @Query("time") String time);

    // channels
    @GET("channel/getLive")
    Call<ChannelsOutput> getLive(@Query("token") String token, @Query("signature") String signature,
                                 @Query("time") String time);

    /**
     * Returns ChannelListOutput, a different model from the ChannelsOutput returned by getLive,
     * even though both read from channel paths.
     */
    @GET("channel/getLiveBycatId/{cat_id}")
    Call<ChannelListOutput> getChannelByCatId(@Path("cat_id") int cat_id,
                                              @Query("token") String token, @Query("signature") String signature,
                                              @Query("time") String time);
    /**
     * A signed read of the channel list. It takes no paging arguments, so the caller receives
     * whatever the server returns in one reply.
     */
    @GET("channel/getChannels")
    Call<GetChannelsOutput> getChannels(@Query("token") String token, @Query("signature") String signature,
                                        @Query("time") String time);
    /**
     * The int content_id fills the {content_id} segment, and the reply is a single-channel model.
     */
    @GET("channel/getChannelsById/{content_id}")
    Call<SingleChannelsOutput> getChannelById(@Path("content_id") int content_id, @Query("token") String token,
                                              @Query("signature") String signature,
                                              @Query("time") String time);
    /**
     * A deprecated overload that sends no credentials at all. The signed overload below builds the
     * same path and adds the token trio.
     */
    @Deprecated
    @GET("channel/startover/{channel_id}")
    Call<StartOverOutput> getStartOverByChannelId(@Path("channel_id") int channelId);

    /**
     * Builds the same path as the deprecated overload, with token, signature and time added as
     * query parameters. Java tells the two apart by argument count.
     */
    @GET("channel/startover/{channel_id}")
    Call<StartOverOutput> getStartOverByChannelId(@Path("channel_id") int channelId,@Query("token") String token,
                                                  @Query("signature") String signature,
                                                  @Query("time") String time);

    //vod
    @GET("vod/getMain")
    Call<VodCategoryOutput> getVod(@Query("token") String token, @Query("signature") String signature,
                                   @Query("time") String time);
    /**
     * A signed read of the aod listing. It uses a separate path and model from getVod, although
     * the parameter shape is the same.
     */
    @GET("aod/getAod")
    Call<AodCategoryOutput> getAod(@Query("token") String token, @Query("signature") String signature,
                                   @Query("time") String time);
    /**
     * Fetches the vod page contents with only the signed trio, and binds the reply to
     * VodPageContentsOutput.
     */
    @GET("vod/getVodPageContents")
    Call<VodPageContentsOutput> getVodPageContents(@Query("token") String token, @Query("signature") String signature,
                                                   @Query("time") String time);
    /**
     * Binds the reply to FirstPageContent from the utilBz package rather than to an output model.
     * The method name does not match the path it calls, so trace server changes by the path, not
     * by the method name.
     */
    @GET("vod/getFirstPageContents")
    Call<FirstPageContent> getVodCats(@Query("token") String token, @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * getAllVod has four overloads without a type segment and four with one. This is the fullest
     * untyped form: page, limit and order all go on the query string.
     */
    @GET("vod/getAllVODbycatId")
    Call<VodCategoryOutput> getAllVod(@Query("page") int page, @Query("limit") int limit, @Query("order") String order
            , @Query("token") String token
            , @Query("signature") String signature,
                                                 @Query("time") String time);

    /**
     * Sends page and limit, but no order.
     */
    @GET("vod/getAllVODbycatId")
    Call<VodCategoryOutput> getAllVod(@Query("page") int page, @Query("limit") int limit, @Query("token") String token
            , @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * Sends page only; limit and order are omitted.
     */
    @GET("vod/getAllVODbycatId")
    Call<VodCategoryOutput> getAllVod(@Query("page") int page, @Query("token") String token
            , @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * Sends no paging at all, only the signed trio.
     */
    @GET("vod/getAllVODbycatId")
    Call<VodCategoryOutput> getAllVod(@Query("token") String token, @Query("signature") String signature,
                                      @Query("time") String time);


    /**
     * The fullest typed form. The String type fills {type} and is URL-encoded by Retrofit, and a
     * null type throws IllegalArgumentException when the request is built, because path values
     * must not be null.
     */
    @GET("vod/getAllVODbycatId/{type}")
    Call<VodCategoryOutput> getAllVod(@Path("type") String type, @Query("page") int page, @Query("limit") int limit, @Query("order") String order
            , @Query("token") String token
            , @Query("signature") String signature,
                                      @Query("time") String time);


    /**
     * A typed form that sends page and limit but no order.
     */
    @GET("vod/getAllVODbycatId/{type}")
    Call<VodCategoryOutput> getAllVod(@Path("type")String type, @Query("page") int page, @Query("limit") int limit, @Query("token") String token
            , @Query("signature") String signature,
                                      @Query("time") String time);
    /**
     * A typed form that sends page only.
     */
    @GET("vod/getAllVODbycatId/{type}")
    Call<VodCategoryOutput> getAllVod(@Path("type")String type, @Query("page") int page, @Query("token") String token
            , @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * A typed form with no paging parameters.
     */
    @GET("vod/getAllVODbycatId/{type}")
    Call<VodCategoryOutput> getAllVod(@Path("type")String type, @Query("token") String token
            , @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * Uses the same URL template as the typed getAllVod, but the segment is an int named cat_id
     * and the reply binds to AllVodCategoryOutput. For an id of 5, both families build
     * ".../getAllVODbycatId/5"; they differ only in how the caller types the segment and how the
     * reply is parsed.
     */
    @GET("vod/getAllVODbycatId/{cat_id}")
    Call<AllVodCategoryOutput> getAllVodByCatId(@Path("cat_id") int catId, @Query("page") int page, @Query("limit") int limit,@Query("order") String order
            , @Query("token") String token
            , @Query("signature") String signature,
                                                @Query("time") String time);


    /**
     * The cat_id variant without order.
     */
    @GET("vod/getAllVODbycatId/{cat_id}")
    Call<AllVodCategoryOutput> getAllVodByCatId(@Path("cat_id") int catId, @Query("page") int page, @Query("limit") int limit
            , @Query("token") String token
            , @Query("signature") String signature,
                                                @Query("time") String time);
    /**
     * The cat_id variant with page only.
     */
    @GET("vod/getAllVODbycatId/{cat_id}")
    Call<AllVodCategoryOutput> getAllVodByCatId(@Path("cat_id") int catId, @Query("page") int page
            , @Query("token") String token
            , @Query("signature") String signature,
                                                @Query("time") String time);
    /**
     * The cat_id variant with no paging.
     */
    @GET("vod/getAllVODbycatId/{cat_id}")
    Call<AllVodCategoryOutput> getAllVodByCatId(@Path("cat_id") int catId
            , @Query("token") String token
            , @Query("signature") String signature,
                                                @Query("time") String time);
    /**
     * Reads the cinema-online categories. It takes only the signed trio, passed as separate query
     * parameters.
     */
    @GET("vod/getCinemaOnline")
    Call<CategoryCinemaOnlineOutput> getCinemaOnline(
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time
    );

    /**
     * content_id selects which item's subscriptions are listed. The reply shares the
     * SubscriptionsResponse model with getSubscriptions.
     */
    @GET("subscription/getCinemaOnlineSubscriptions/{content_id}")
    Call<SubscriptionsResponse> getCinemaOnlineSubscriptions(
            @Path("content_id") int content_id,
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time
    );

    /**
     * The unscoped counterpart of getCinemaOnlineSubscriptions: it has no path segment, and its
     * reply model is the same.
     */
    @GET("subscription/getSubscriptions")
    Call<SubscriptionsResponse> getSubscriptions(
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time
    );

    /**
     * Reads from a vod path and reuses VodCategoryOutput, so the same parsing works for this list
     * and for the other category listings.
     */
    @GET("vod/getCafePlay")
    Call<VodCategoryOutput> getCafePlay(@Query("token") String token, @Query("signature") String signature,
                                        @Query("time") String time);

    /**
     * The path is spelled with a double f in Caffe, unlike the method name. The path string is
     * what the server receives.
     */
    @GET("pages/getCaffePlayEpg")
    Call<CafeEpgOutput> getCafePlayEpg(@Query("token") String token, @Query("signature") String signature,
                                       @Query("time") String time);

    /**
     * The category id is fixed in the path, so this method cannot fetch any other category.
     * getVodByCatIdMainHome and getVodByCatId take the id as an argument.
     */
    @GET("vod/getVODbycatId/1797")
    Call<VodCategoryOutput> getvodCatId(@Query("token") String token, @Query("signature") String signature,
                                        @Query("time") String time);

    /**
     * The same path template as getVodByCatId, but without the page query parameter.
     */
    @GET("vod/getVODbycatId/{cat_id}")
    Call<VodCategoryOutput> getVodByCatIdMainHome(@Path("cat_id") int cat_id, @Query("token") String token, @Query("signature") String signature,
                                                  @Query("time") String time);

     /**
      * Reads a paged "more contents" list into VodMoreItem. page is a primitive int and is always
      * sent.
      */
     @GET("vod/getFirstPageMoreContents/{cat_id}")
    Call<VodMoreItem> getVodByCatIdMore(@Path("cat_id") int cat_id,@Query("page") int page, @Query("token") String token, @Query("signature") String signature,
                                                  @Query("time") String time);

    /**
     * The paged form of the vod-by-category read. It shares its path with getVodByCatIdMainHome
     * and adds page.
     */
    @GET("vod/getVODbycatId/{cat_id}")
    Call<VodCategoryOutput> getVodByCatId(@Path("cat_id") int cat_id, @Query("page") int page, @Query("token") String token, @Query("signature") String signature,
                                          @Query("time") String time);

    /**
     * The paged aod-by-category read. It shares the AodCategoryOutput model with getAod.
     */
    @GET("aod/getAodByCatId/{cat_id}")
    Call<AodCategoryOutput> getAodByCatId(@Path("cat_id") int cat_id, @Query("page") int page, @Query("token") String token, @Query("signature") String signature,
                                          @Query("time") String time);

    /**
     * Reads one vod item by id. The int vod_id fills the {vod_id} placeholder.
     */
    @GET("vod/getVodById/{vod_id}")
    Call<VodDetailsOutput> getVodById(@Path("vod_id") int vod_id, @Query("token") String token,
                                      @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * Reads one aod item by id into AodDetailsOutput.
     */
    @GET("aod/getAodById/{aod_id}")
    Call<AodDetailsOutput> getAodById(@Path("aod_id") int aod_id, @Query("token") String token,
                                      @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * Builds the same URL template as getplaylist below, with only a different placeholder name.
     * For equal ids, both methods request the same URL but parse the reply into different models.
     */
    @GET("vod/getNvod/{content_id}")
    Call<GetNvodOutput> getNvodById(@Path("content_id") int vod_id, @Query("token") String token,
                                      @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * The Java argument playlistId fills the {channel_id} placeholder; the reply is bound to
     * PlayList instead of GetNvodOutput.
     */
    @GET("vod/getNvod/{channel_id}")
    Call<PlayList> getplaylist(@Path("channel_id") int playlistId, @Query("token") String token,
                                      @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * Reads suggestions for one content item, with the content_id in the path.
     */
    @GET("vod/getSuggest/{content_id}")
    Call<VodSuggestionOutput> getVodSuggestions(@Path("content_id") int content_id, @Query("token") String token,
                                                @Query("signature") String signature,
                                                @Query("time") String time);

    /**
     * The trailing true or false literal is fixed in each path, so add and remove are separate
     * methods that differ only in that segment. Both are POSTs with empty bodies.
     */
    @POST("user/recorder/{content_id}/true")
    Call<CheckedOutput> addUserRecord(@Path("content_id") int content_id, @Query("token") String token,
                                      @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * The removal twin of addUserRecord: the same path, ending in false instead of true.
     */
    @POST("user/recorder/{content_id}/false")
    Call<CheckedOutput> removeRecorder(@Path("content_id") int content_id, @Query("token") String token,
                                       @Query("signature") String signature,
                                       @Query("time") String time);

    /**
     * The recorder list has four overloads on one path; this one sends page, limit and order.
     */
    @GET("user/getRecorderList")
    Call<RecorderListOutput> getRecorderList(@Query("page") int page,
                                             @Query("limit") int limit,
                                             @Query("order") String order,
                                             @Query("token") String token, @Query("signature") String signature,
                                             @Query("time") String time);

    /**
     * Sends page and limit, but no order.
     */
    @GET("user/getRecorderList")
    Call<RecorderListOutput> getRecorderList(@Query("page") int page,
                                             @Query("limit") int limit,
                                             @Query("token") String token, @Query("signature") String signature,
                                             @Query("time") String time);

    /**
     * Sends page only.
     */
    @GET("user/getRecorderList")
    Call<RecorderListOutput> getRecorderList(@Query("page") int page,
                                             @Query("token") String token, @Query("signature") String signature,
                                             @Query("time") String time);

    /**
     * Sends no paging parameters.
     */
    @GET("user/getRecorderList")
    Call<RecorderListOutput> getRecorderList(@Query("token") String token, @Query("signature") String signature,
                                             @Query("time") String time);

    /**
     * Like and favorite each have add and remove methods, selected by the fixed true or false
     * segment at the end of the path. content_type is a String path value: Retrofit URL-encodes
     * it, and a null value throws when the request is built.
     */
    @POST("user/like/{content_id}/{content_type}/true")
    Call<AddFavoriteLikeOutput> addLike(@Path("content_id") int content_id
            , @Path("content_type") String content_type
            , @Query("token") String token, @Query("signature") String signature,
                                        @Query("time") String time);

    /**
     * The favorite twin of addLike. It shares the AddFavoriteLikeOutput reply model with addLike.
     */
    @POST("user/favorite/{content_id}/{content_type}/true")
    Call<AddFavoriteLikeOutput> addFavorite(@Path("content_id") int content_id
            , @Path("content_type") String content_type
            , @Query("token") String token, @Query("signature") String signature,
                                            @Query("time") String time);

    /**
     * Removes a like. The reply model RemoveFavoriteLikeOutput is shared with removeFavorite.
     */
    @POST("user/like/{content_id}/{content_type}/false")
    Call<RemoveFavoriteLikeOutput> removeLike(@Path("content_id") int content_id
            , @Path("content_type") String content_type
            , @Query("token") String token, @Query("signature") String signature,
                                              @Query("time") String time);

    /**
     * Removes a favorite through the same path shape as addFavorite, ending in false.
     */
    @POST("user/favorite/{content_id}/{content_type}/false")
    Call<RemoveFavoriteLikeOutput> removeFavorite(@Path("content_id") int content_id
            , @Path("content_type") String content_type
            , @Query("token") String token, @Query("signature") String signature,
                                                  @Query("time") String time);

    /**
     * Reads the whole favorite list, with no paging arguments.
     */
    @GET("user/getFavoriteList")
    Call<FavoriteListOutput> getFavoriteList(@Query("token") String token, @Query("signature") String signature,
                                             @Query("time") String time);

    /**
     * Checks one item's favorite status by content_id, without sending a content type.
     */
    @GET("user/getFavoriteListById/{content_id}")
    Call<CheckFavoriteOutput> getFavoriteStatusById(@Path("content_id") int content_id,
                                                    @Query("token") String token, @Query("signature") String signature,
                                                    @Query("time") String time);

    /**
     * Reads the bookmark list with only the signed trio.
     */
    @GET("user/getBookmarkList")
    Call<BookmarkListOutput> getBookmarkList(@Query("token") String token, @Query("signature") String signature,
                                             @Query("time") String time);

    /**
     * sec is a third path value after content_id and content_type. As an int it is always present,
     * and it is sent exactly as given, with no range check.
     */
    @POST("user/bookmark/{content_id}/{content_type}/{sec}/true")
    Call<AddBookmarkOutput> addBookmark(@Path("content_id") int content_id
            , @Path("content_type") String content_type, @Path("sec") int sec
            , @Query("token") String token, @Query("signature") String signature,
                                        @Query("time") String time);

    /**
     * Removal also carries a sec segment, because the path has no form without it.
     */
    @POST("user/bookmark/{content_id}/{content_type}/{sec}/false")
    Call<RemoveBookmarkOutput> removeBookmark(@Path("content_id") int content_id
            , @Path("content_type") String content_type, @Path("sec") int sec
            , @Query("token") String token, @Query("signature") String signature,
                                              @Query("time") String time);

    /**
     * A separate endpoint that has no true or false suffix. Its reply binds to AddBookmarkOutput,
     * the same model as addBookmark.
     */
    @POST("user/lastBookmark/{content_id}/{content_type}/{sec}")
    Call<AddBookmarkOutput> addLastBookmark(@Path("content_id") int content_id
            , @Path("content_type") String content_type, @Path("sec") int sec
            , @Query("token") String token, @Query("signature") String signature,
                                            @Query("time") String time);

    /**
     * Reads the polls with only the signed trio.
     */
    @GET("user/getPolls")
    Call<PollsOutput> getPolls(@Query("token") String token, @Query("signature") String signature,
                               @Query("time") String time);

    /**
     * rate is an int path segment with no range check here, so any int the caller passes reaches
     * the server.
     */
    @POST("user/addRate/{content_id}/{content_type}/{rate}")
    Call<SendRateOutput> sendUserRate(@Path("content_id") int content_id
            , @Path("content_type") String content_type, @Path("rate") int rate
            , @Query("token") String token, @Query("signature") String signature,
                                      @Query("time") String time);

    /**
     * Sent as a POST with an empty body; only content_id and the signed trio identify the request.
     */
    @POST("user/getRateById/{content_id}")
    Call<GetRateOutput> getUserRate(@Path("content_id") int content_id,
                                    @Query("token") String token, @Query("signature") String signature,
                                    @Query("time") String time);

    /**
     * Reads the rate for one item through a GET, with the content id and type both in the path.
     */
    @GET("user/rate/{content_id}/{content_type}")
    Call<RateOutput> getContentRate(@Path("content_id") int content_id, @Path("content_type") String content_type,
                                    @Query("token") String token, @Query("signature") String signature, @Query("time") String time);

    /**
     * code is a String path segment that Retrofit URL-encodes, and a null code throws when the
     * request is built. The fixed true suffix marks this as the add side of the parental-lock
     * pair.
     */
    @POST("user/parentalLock/{content_id}/{content_type}/{code}/true")
    Call<AddParentalLockOutput> addParentalCode(@Path("content_id") int content_id
            , @Path("content_type") String content_type, @Path("code") String code
            , @Query("token") String token, @Query("signature") String signature,
                                                @Query("time") String time);

    /**
     * The int id fills {id}. The reply model comes from the CriticsRate package.
     */
    @GET("user/getMostCriticsRateForContent/{id}")
    Call<MostCriticsRateOutput> getCriticsRateForContent(@Path("id") int id
            , @Query("token") String token, @Query("signature") String signature, @Query("time") String time);

    /**
     * The removal twin of addParentalCode: the same segments, ending in false.
     */
    @POST("user/parentalLock/{content_id}/{content_type}/{code}/false")
    Call<RemoveParentalLockOutput> removeParentalCode(@Path("content_id") int content_id
            , @Path("content_type") String content_type, @Path("code") String code
            , @Query("token") String token, @Query("signature") String signature,
                                                      @Query("time") String time);

    /**
     * The code is the only path value, and no content id is involved.
     */
    @POST("user/checkParentalLock/{code}")
    Call<CheckParentalLockOutput> checkParentalCode(@Path("code") String code
            , @Query("token") String token, @Query("signature") String signature,
                                                    @Query("time") String time);

    /**
     * Sends the poll answer payload as the params form field, with the signed trio in the URL.
     */
    @FormUrlEncoded
    @POST("user/addPoll")
    Call<AddPollOutput> addPoll(@Field("params") String params, @Query("token") String token, @Query("signature") String signature,
                                @Query("time") String time);

    /**
     * Each of the store payment endpoints below posts a params field with the signed trio in the
     * URL. This call and its check variant both bind to PaymentBazaarOutput.
     */
    @FormUrlEncoded
    @POST("payment/Bazaar")
    Call<PaymentBazaarOutput> paymentBazaar(@Field("params") String params, @Query("token") String token, @Query("signature") String signature,
                                            @Query("time") String time);

    /**
     * The verification call for the previous purchase endpoint. It uses the same request shape and
     * the same reply model.
     */
    @FormUrlEncoded
    @POST("payment/checkBazaar")
    Call<PaymentBazaarOutput> paymentCheckBazaar(@Field("params") String params, @Query("token") String token, @Query("signature") String signature,
                                                 @Query("time") String time);

    /**
     * Uses the same params-plus-trio shape, and its reply binds to PossiblePaymantOutPut.
     */
    @FormUrlEncoded
    @POST("payment/possible")
    Call<PossiblePaymantOutPut> possiblePayment(@Field("params") String params, @Query("token") String token, @Query("signature") String signature,
                                                @Query("time") String time);

    /**
     * The reply is bound to Object, so callers get whatever generic structure the converter
     * produces and must inspect it themselves.
     */
    @FormUrlEncoded
    @POST("payment/Myket")
    Call<Object> paymentMyket(@Field("params") String params, @Query("token") String token, @Query("signature") String signature,
                              @Query("time") String time);

    /**
     * The check call for paymentMyket. It likewise returns Object.
     */
    @FormUrlEncoded
    @POST("payment/checkMyket")
    Call<Object> paymentcheckMyket(@Field("params") String params, @Query("token") String token, @Query("signature") String signature,
                                   @Query("time") String time);

    /**
     * Requests a play link. The details go in params, and the reply binds to PlayLinkOutput.
     */
    @FormUrlEncoded
    @POST("link/getLink")
    Call<PlayLinkOutput> getPlayLink(@Field("params") String params, @Query("token") String token, @Query("signature") String signature,
                                     @Query("time") String time);

    /**
     * Retrofit uses an absolute URL in the annotation as it stands, ignoring the base URL, so this
     * request goes to a different host than the other methods. The ContentInfo object is
     * serialized as the body, and no token query parameters are attached.
     */
    @POST("https://api.streaming.example/api/v1/setLog")
    Call<JsonObject> setLog(@Body ContentInfo params);

    /**
     * Uses the same request shape and the same PlayLinkOutput reply as getPlayLink, on a separate
     * path.
     */
    @FormUrlEncoded
    @POST("link/getLinkWithSelectedAnswer")
    Call<PlayLinkOutput> getPlayLinkSelectAnswer(@Field("params") String params, @Query("token") String token, @Query("signature") String signature,
                                     @Query("time") String time);

    /**
     * The comment payload goes in params. The reply is a raw JsonElement that callers parse by
     * hand.
     */
    @FormUrlEncoded
    @POST("user/comment")
    Call<JsonElement> sendComment(
            @Field("params") String params,
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time
    );

    /**
     * Uses the same shape as sendComment: a params form field, the signed trio, and an untyped
     * JsonElement reply.
     */
    @FormUrlEncoded
    @POST("payment/cancelFactor")
    Call<JsonElement> cancelFactor(
            @Field("params") String params,
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time
    );

    /**
     * contentId and contentType fill the two path segments. The reply binds to CommentOutput.
     */
    @GET("user/getComments/{contentId}/{type}")
    Call<CommentOutput> getComments(
            @Path("contentId")int contentId,
            @Path("type")String contentType,
            @Query("token")String token,
            @Query("signature")String signature,
            @Query("time")String time
    );

    /**
     * Mixes a serialized ContentMetadata body with query parameters. The Java argument pageNumber
     * is sent as the query key page.
     */
    @POST("search/getAllSearchWithJsonBody")
    Call<SearchOutput> search(@Body ContentMetadata params, @Query("page") int pageNumber, @Query("token") String token,
                              @Query("signature") String signature,
                              @Query("time") String time);

    /**
     * Sends the download request in params and returns DownloadLinkOutput.
     */
    @FormUrlEncoded
    @POST("user/download")
    Call<DownloadLinkOutput> getDownloadLink(@Field("params")String params,
                                             @Query("token") String token ,
                                             @Query("signature") String signature, @Query("time") String time);

    /**
     * The int series_id fills the path, and the reply binds to VodSeriesDataModel.
     */
    @GET("vod/getSeriesData/{series_id}")
    Call<VodSeriesDataModel> getSeriesData(@Path("series_id") int series_id,
                                                                 @Query("token") String token,
                                                                 @Query("signature") String signature,
                                                                 @Query("time") String time);

//    get user Activity
    @GET("user/activity/{content_id}/{content_type}/0")
    Call<UserActivityOutput> getUserActivityById(@Path("content_id") int content_id, @Path("content_type") String content_type,
                                                 @Query("token") String token, @Query("signature") String signature,
                                                 @Query("time") String time);

    /**
     * Unlike the other overload, whose last segment is a fixed 0, this one takes price as a String
     * segment. Calling it with "0" builds the same URL as that overload.
     */
    @GET("user/activity/{content_id}/{content_type}/{price}")
    Call<UserActivityOutput> getUserActivityById(@Path("content_id") int content_id, @Path("content_type") String content_type,
                                                 @Path("price") String price, @Query("token") String token, @Query("signature") String signature,
                                                 @Query("time") String time);


//    get server time

    @GET("time/getTime")
    Call<ServerTimeOutput> getServerTime();

//    get weather
    @GET("weather/getWeather")
    Call<WeatherOutput> getWeather(@Query("token") String token,
                                   @Query("signature") String signature,
                                   @Query("time") String time);

    /**
     * Adds a location path segment to the weather read. Retrofit URL-encodes the value, and a null
     * location throws when the request is built.
     */
    @GET("weather/get/{location}")
    Call<WeatherOutput> getWeather(@Path("location") String location,@Query("token") String token,
                                   @Query("signature") String signature,
                                   @Query("time") String time);

    /**
     * Extends the location form with a unit segment. Both String segments must be non-null.
     */
    @GET("weather/get/{location}/{unit}")
    Call<WeatherOutput> getWeather(@Path("location") String location, @Path("unit") String unit,@Query("token") String token,
                                   @Query("signature") String signature,
                                   @Query("time") String time);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * part of the base URL, unlike the relative paths elsewhere. No credentials are sent.
     */
    @GET("/ping")
    Call<JsonObject> getping();

    /**
     * Reads the welcome content with only the signed trio.
     */
    @GET("welcome/getWelcome")
    Call<WelcomeOutput> getWelcome(@Query("token") String token,
                                   @Query("signature") String signature,
                                   @Query("time") String time);
    //    promotion
    @GET("promotion/getPROMOTION")
    Call<PromotionCategoryOutput> getPromotion(@Query("token") String token,
                                               @Query("signature") String signature,
                                               @Query("time") String time);

    /**
     * Shares the PromotionCategoryOutput model with the other promotion reads, so one parser
     * handles all of their replies.
     */
    @GET("promotion/getSpecialPage")
    Call<PromotionCategoryOutput> getSpecialPage(@Query("token") String token,
                                               @Query("signature") String signature,
                                               @Query("time") String time);

    /**
     * The platform and page segments are fixed in the path, so this method always reads the same
     * banner slot.
     */
    @GET("promotion/getBanner/android/home")
    Call<PromotionCategoryOutput> getInteractiveBanner(@Query("token") String token,
                                               @Query("signature") String signature,
                                               @Query("time") String time);

    /**
     * A fixed-segment counterpart of getPromotionSlideShow. The single trailing segment is
     * hard-coded, whereas getPromotionSlideShow takes both platform and type as arguments.
     */
    @GET("promotion/getPROMOTIONslideshow/cafeplay")
    Call<PromotionCategoryOutput> getCafePlaySlideShow(@Query("token") String token,
                                                       @Query("signature") String signature,
                                                       @Query("time") String time);

    /**
     * platform and type are both String path values. They are URL-encoded, and a null value throws
     * when the request is built.
     */
    @GET("promotion/getPROMOTIONslideshow/{platform}/{type}")
    Call<PromotionCategoryOutput> getPromotionSlideShow(@Path("platform") String platform, @Path("type") String type, @Query("token") String token,
                                                        @Query("signature") String signature,
                                                        @Query("time") String time);

    /**
     * The promotion-by-category overloads differ only in paging parameters. This one sends page
     * and limit but no order.
     */
    @GET("promotion/getPROMOTIONbycatId/{cat_id}")
    Call<PromotionCategoryOutput> getPromotionByCatId(@Path("cat_id") int cat_id, @Query("page") int page,@Query("limit") int limit
            ,@Query("token") String token ,@Query("signature") String signature,@Query("time") String time);

    /**
     * The fullest form: page, limit and order are all sent.
     */
    @GET("promotion/getPROMOTIONbycatId/{cat_id}")
    Call<PromotionCategoryOutput> getPromotionByCatId(@Path("cat_id") int cat_id, @Query("page") int page,@Query("limit") int limit
            ,@Query("order") String order, @Query("token") String token ,@Query("signature") String signature,@Query("time") String time);

    /**
     * Sends page only.
     */
    @GET("promotion/getPROMOTIONbycatId/{cat_id}")
    Call<PromotionCategoryOutput> getPromotionByCatId(@Path("cat_id") int cat_id, @Query("page") int page
            ,@Query("token") String token ,@Query("signature") String signature,@Query("time") String time);

    /**
     * Sends no paging parameters.
     */
    @GET("promotion/getPROMOTIONbycatId/{cat_id}")
    Call<PromotionCategoryOutput> getPromotionByCatId(@Path("cat_id") int cat_id
            ,@Query("token") String token ,@Query("signature") String signature,@Query("time") String time);
//    category
    @GET("category/getCategory")
    Call<CategoryOutput> getCategories(@Query("token") String token ,@Query("signature") String signature,@Query("time") String time);

    /**
     * The int cat_id fills the path, and the reply binds to the same CategoryOutput model as
     * getCategories.
     */
    @GET("category/getCategory/{cat_id}")
    Call<CategoryOutput> getCategoriesById( @Path("cat_id") int cat_id,@Query("token") String token ,
                                            @Query("signature") String signature,@Query("time") String time);

//    dynamic page
    @GET("pages/getDynamicPage/{content_id}")
    Call<DynamicPageOutput> getDynamicPage(@Path("content_id") int content_id);

    /**
     * The method name does not match its path. The reply model AfcFamTvOutput is shared with
     * getAfcCup.
     */
    @GET("pages/getSelectedPrograms")
    Call<AfcFamTvOutput> getFamTv(@Query("token") String token ,@Query("signature") String signature, @Query("time") String time);

    /**
     * The page slug about-us is fixed in the path. The reply binds to AboutUsOutPut.
     */
    @GET("pages/getPage/about-us")
    Call<AboutUsOutPut> getAboutUs(@Query("token") String token ,@Query("signature") String signature, @Query("time") String time);

    /**
     * Shares AfcFamTvOutput with getFamTv, so one parser reads both replies.
     */
    @GET("pages/getAfcCup")
    Call<AfcFamTvOutput> getAfcCup(@Query("token") String token ,@Query("signature") String signature, @Query("time") String time);

    /**
     * Takes no arguments and sends no credentials.
     */
    @GET("meta/info")
    Call<MetaInfoOutput> metaInfo();

    /**
     * Reads the story list with only the signed trio.
     */
    @GET("interactive/getStories")
    Call<GetStoriesOutput> getStories(
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time
    );

    /**
     * The int storyId fills the {storyId} segment.
     */
    @GET("interactive/getTree/{storyId}")
    Call<GetTreeOutput> getStoriesTree(
            @Path("storyId")int storyId,
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time
    );

    /**
     * Posts a params payload and returns the generic BaseOutput, the same model that disconnect
     * and logout return.
     */
    @FormUrlEncoded
    @POST("interactive/addCode")
    Call<BaseOutput> addStoryCode(
            @Field("params") String params,
            @Query("token") String token ,
            @Query("signature") String signature, @Query("time") String time
    );

    /**
     * The trailing segment is a fixed number in the path, so the caller cannot change it through
     * this method.
     */
    @GET("user/getMostPoint/10")
    Call<BestUserOutput> getBestUsers(
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time
    );

    /**
     * Uses the same BestUserOutput model as getBestUsers, on a separate path with no fixed
     * segment.
     */
    @GET("user/getMostPointForInteractive")
    Call<BestUserOutput> getBestUsersInteractive(
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time
    );

    /**
     * The int episode_Id fills the path. The placeholder name is case-sensitive and must match the
     * annotation exactly.
     */
    @GET("interactive/getDetail/{episode_Id}")
    Call<EpisodeDetailsOutput> getEpisodeById(
            @Path("episode_Id")int episode_Id,
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time
    );

    /**
     * A POST with an empty body and the signed trio in the query string. The reply binds to
     * OtpResponse.
     */
    @POST("rightel/sendOTP")
    Call<OtpResponse>callOtpApi(
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time);

    /**
     * Uses the same shape and reply model as callOtpApi, on its own path.
     */
    @POST("rightel/reCharging")
    Call<OtpResponse>callRightelReCharging(
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time);


    /**
     * otpcode is a boxed Long, so a null value can reach Retrofit, which throws when the request
     * is built because path values must not be null.
     */
    @POST("rightel/verify/{otpcode}")
    Call<OtpResponse>callVerifyOtpCode(@Path("otpcode") Long otpcode,
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time);

    /**
     * Sends userId and sessionId as form fields without the signed trio. userId is a primitive and
     * always sent, while a null sessionId is dropped from the body.
     */
    @FormUrlEncoded
    @POST("token/disconnect")
    Call<BaseOutput> disconnect(@Field("userId") int userId,
                               @Field("sessionId") String sessionId);

    /**
     * A signed POST with an empty body. The reply is the generic BaseOutput.
     */
    @POST("token/logout")
    Call<BaseOutput> logout(
            @Query("token") String token,
            @Query("signature") String signature,
            @Query("time") String time);

    /**
     * Sends the gift payload as params, with the signed trio in the URL.
     */
    @FormUrlEncoded
    @POST("user/gift")
    Call<GiftModel> userGift(@Field("params") String params,
                             @Query("token") String token,
                             @Query("signature") String signature,
                             @Query("time") String time);

    @GET("firmware/getUpdate?device=android")
    Call<AvailableVersionOutput> getLatestVersion
            (@Query("version") int version,
              @Query("app") String app);


}
