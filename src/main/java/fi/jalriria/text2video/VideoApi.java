/*
 * Declares the Retrofit HTTP endpoints of the video backend and the Gson-mapped reply of the video
 * call. Upload, feedback and report return raw response bodies that the caller reads. postVideo
 * sends the message as a form field along with a watermark flag and a single-action token header.
 * Its reply is a VideoResponse holding an id, an error text, the next allowed time and whether the
 * token was used.
 */
package fi.jalriria.text2video;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface VideoApi {

  /**
   * Gson fills each field from the JSON key named in its annotation; a key missing from the reply
   * leaves its field null.
   */
  final class VideoResponse {
    @SerializedName("id")
    private String id;

    @SerializedName("error")
    private String error;

    @SerializedName("next_available_at")
    private Date nextAvailableAt;

    @SerializedName("token_used")
    private Boolean tokenUsed;

    /**
     * True only for a non-empty error text, so both null and an empty string count as no error.
     */
    public final boolean hasError() {
      CharSequence error = this.error;
      return !(error == null || error.length() == 0);
    }

    public final String getError() {
      return this.error;
    }

    public final String getId() {
      return this.id;
    }

    public final Date getNextAvailableAt() {
      return this.nextAvailableAt;
    }

    public final Boolean getTokenUsed() {
      return this.tokenUsed;
    }

    @Override
    public String toString() {
      return "VideoResponse(id=" + id + ", error=" + error + ", nextAvailableAt=" + nextAvailableAt + ", tokenUsed=" + tokenUsed + ")";
    }

    /**
     * Folds the four fields in order with factor 31, counting null as 0. For example, all four
     * fields null give ((0*31+0)*31+0)*31+0 = 0.
     */
    @Override
    public int hashCode() {
      String id = this.id;
      int tokenUsedHash = 0;
      int result = (id != null ? id.hashCode() : 0) * 31;
      String error = this.error;
      result = (result + (error != null ? error.hashCode() : 0)) * 31;
      Date nextAvailableAt = this.nextAvailableAt;
      result = (result + (nextAvailableAt != null ? nextAvailableAt.hashCode() : 0)) * 31;
      Boolean tokenUsed = this.tokenUsed;
      if (tokenUsed != null) {
        tokenUsedHash = tokenUsed.hashCode();
      }

      return result + tokenUsedHash;
    }

    @Override
    public boolean equals(Object other) {
      // An identical reference returns true at once; otherwise all four fields must match under
      // null-aware equality.
      if (this != other) {
        if (other instanceof VideoResponse) {
          VideoResponse response = (VideoResponse)other;
          if (Intrinsics.areEqual(this.id, response.id) && Intrinsics.areEqual(this.error, response.error) && Intrinsics.areEqual(this.nextAvailableAt, response.nextAvailableAt) && Intrinsics.areEqual(this.tokenUsed, response.tokenUsed)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }
  }
  /**
   * Multipart request: the text goes in a part named "text", and the file part carries its own
   * name and content headers.
   */
  @POST("api/upload")
  @Multipart
  Call<ResponseBody> uploadVideo(
    @Part("text") RequestBody text,
    @Part MultipartBody.Part file
    );

  @POST("api/feedback")
  @FormUrlEncoded
  Call<ResponseBody> postFeedback(@Field("text") String text);

  @POST("api/report")
  @FormUrlEncoded
  Call<ResponseBody> postReport(@Field("hashed_id") String hashedId, @Field("text") String text);

  /**
   * Retrofit sends the boolean as "true" or "false". A null token leaves the header out of the
   * request.
   */
  @POST("api/video")
  @FormUrlEncoded
  Call<VideoApi.VideoResponse> postVideo(@Field("message") String message, @Field("without_watermark") boolean withoutWatermark, @Header("single-action-token") String singleActionToken);
}
