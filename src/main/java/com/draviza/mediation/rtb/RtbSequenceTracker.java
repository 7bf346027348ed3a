/*
 * Keeps one SequenceState per scene index, holding a RequestState for each of the interstitial,
 * rewarded and interactive formats. setSequences builds the array and must run before markFailed
 * or markCompleted. Those two index into the array, record the state and then call DraviZa's RTB
 * failure or success callback.
 */
package com.draviza.mediation.rtb;

import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.RequestState;
import com.draviza.mediation.models.RtbMediationResult;

/**
 * Singleton that tracks the request state of each RTB mediation sequence, per ad format, and fires the RTB
 * success/failure callbacks into DraviZa.
 */
public class RtbSequenceTracker {
  private static RtbSequenceTracker instance;
  SequenceState[] entries;
  public static  RtbSequenceTracker getInstance() {
    if (instance == null)
      instance = new RtbSequenceTracker();
    return instance;
  }

  /**
   * A format other than the three returns without changing state or calling DraviZa; an index
   * outside the array throws ArrayIndexOutOfBoundsException.
   */
  public void markFailed(AdFormat adFormat, int index) {
    SequenceState entry = entries[index];
    switch(adFormat) {
      case INTERSTITIAL:
        entry.interstitial = RequestState.Failed;
        break;
      case REWARDED:
        entry.rewarded = RequestState.Failed;
        break;
      case INTERACTIVE:
        entry.interactive = RequestState.Failed;
        break;
      default:
        return;
    }
    // The callback runs after the state change, so code reacting to it already sees Failed.
    DraviZa.Instance().onGetRTBFail(adFormat, index);
  }

  public void markCompleted(AdFormat adFormat, int index, RtbMediationResult sequenceResult) {
    SequenceState entry = entries[index];
    switch(adFormat){
      case INTERSTITIAL: entry.interstitial = RequestState.Completed; break;
      case REWARDED: entry.rewarded = RequestState.Completed; break;
      case INTERACTIVE: entry.interactive = RequestState.Completed; break;
      default: return;
    }
    // The success callback receives the parsed result after the state is set to Completed.
    DraviZa.Instance().onGetRTBSuccess(adFormat, index, sequenceResult);
  }

  /**
   * Replaces the whole array, dropping any states recorded earlier. Every element of results must
   * be non-null, and each entry starts from that result's sequenceStates.
   */
  public void setSequences(RtbMediationResult[] results) {
    this.entries = new SequenceState[results.length];
    for (int i=0; i<results.length;i++) {
      this.entries[i] = new SequenceState(results[i].sequenceStates);
    }
  }

}
