/*
 * Turns an RTB mediation response body into an RtbMediationResult for one ad format and reports
 * the outcome for each scene to RtbSequenceTracker. Gson parses the body into RTBMediationDetail.
 * Only a message containing "completed" with a non-null sequences list is accepted, and only the
 * first sequence is read. Each ad ID string in that sequence is converted to an int and mapped to
 * the ad-id enum of the format.
 */
package com.draviza.mediation.rtb;

import com.draviza.mediation.constants.InteractiveAdId;
import com.draviza.mediation.constants.InterstitialAdId;
import com.draviza.mediation.constants.RewardedAdId;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.helper.CAUtils;
import com.draviza.mediation.models.InteractiveSequence;
import com.draviza.mediation.models.InterstitialSequence;
import com.draviza.mediation.models.RewardedSequence;
import com.draviza.mediation.models.RtbMediationResult;
import com.draviza.mediation.models.RTBMediationDetail;
import com.google.gson.Gson;

/**
 * Singleton that converts a raw RTB mediation server response into an RtbMediationResult and hands it to RtbSequenceTracker.
 */
public class RtbResponseParser {
  private static RtbResponseParser instance;

  public static  RtbResponseParser getInstance() {
    if (instance==null)
      instance = new RtbResponseParser();
    return instance;
  }

  /**
   * Returns null, meaning failure, when the message is missing or lacks "completed", when
   * sequences is null or empty, or when the format is not one of the three handled. A result whose
   * format field is still null is returned when the first sequence has no ads for that format.
   */
  private RtbMediationResult buildMediationResult(RTBMediationDetail detail, AdFormat adFormat) {
    if (detail.message == null || !detail.message.contains("completed") || detail.sequences == null)
      return null;
    if (adFormat == AdFormat.INTERSTITIAL && detail.sequences.size() > 0) {
      RtbMediationResult rtbMediationResult = new RtbMediationResult();
      // Only the first sequence is read; later sequences are ignored.
      RTBMediationDetail.SequenceDetail sequenceDetail = detail.sequences.get(0);
      if (sequenceDetail.interstitialAds != null && sequenceDetail.interstitialAds.size() > 0) {
        rtbMediationResult.interstitial = new InterstitialSequence();
        // The array has one slot per ad and keeps their order, so IDs "3" then "1" give fromId(3)
        // then fromId(1).
        rtbMediationResult.interstitial.adIds = new InterstitialAdId[sequenceDetail.interstitialAds.size()];
        for (int i = 0; i < sequenceDetail.interstitialAds.size(); i++) {
          int adId = CAUtils.convertStringToInt(sequenceDetail.interstitialAds.get(i).adID);
          rtbMediationResult.interstitial.adIds[i] = InterstitialAdId.fromId(adId);
        }
      }
      return rtbMediationResult;
    } else if (adFormat == AdFormat.REWARDED && detail.sequences.size() > 0) {
      RtbMediationResult rtbMediationResult = new RtbMediationResult();
      RTBMediationDetail.SequenceDetail sequenceDetail = detail.sequences.get(0);
      if (sequenceDetail.rewardedAds != null && sequenceDetail.rewardedAds.size() > 0) {
        rtbMediationResult.rewarded = new RewardedSequence();
        rtbMediationResult.rewarded.adIds = new RewardedAdId[sequenceDetail.rewardedAds.size()];
        for (int i = 0; i < sequenceDetail.rewardedAds.size(); i++) {
          int adId = CAUtils.convertStringToInt(sequenceDetail.rewardedAds.get(i).adID);
          rtbMediationResult.rewarded.adIds[i] = RewardedAdId.fromId(adId);
        }
      }
      return rtbMediationResult;
    } else if(adFormat == AdFormat.INTERACTIVE && detail.sequences.size() > 0) {
      RtbMediationResult rtbMediationResult = new RtbMediationResult();
      RTBMediationDetail.SequenceDetail sequenceDetail = detail.sequences.get(0);
      if(sequenceDetail.interactiveAds != null && sequenceDetail.interactiveAds.size() > 0) {
        rtbMediationResult.interactive = new InteractiveSequence();
        rtbMediationResult.interactive.adIds = new InteractiveAdId[sequenceDetail.interactiveAds.size()];
        for( int i =0;i< sequenceDetail .interactiveAds.size();i++) {
          int adId = CAUtils.convertStringToInt(sequenceDetail.interactiveAds.get(i).adID);
          rtbMediationResult.interactive.adIds[i] = InteractiveAdId.fromId(adId);
        }
      }
      return  rtbMediationResult;
    }
    return  null;
  }

  /**
   * A null response triggers neither callback, so the tracker state for this scene stays as it
   * was.
   */
  public void handleResponse(String response, AdFormat adFormat, int sceneIndex) {

    if (response != null) {
      // A malformed body makes Gson throw JsonSyntaxException, which is not caught here; a parse
      // that yields no detail or no result goes to markFailed.
      RTBMediationDetail detail = new Gson().fromJson(response, RTBMediationDetail.class);
      // Gson returns null for an empty body, which is marked as failed below.
      if (detail != null) detail.printDetail();
      RtbMediationResult result = detail == null ? null : buildMediationResult(detail, adFormat);
      if (result != null) {
        // sceneIndex must fall within the entries created by RtbSequenceTracker.setSequences.
        RtbSequenceTracker.getInstance().markCompleted(adFormat, sceneIndex, result);
      } else {
        RtbSequenceTracker.getInstance().markFailed(adFormat, sceneIndex);
      }
    }
  }
}
