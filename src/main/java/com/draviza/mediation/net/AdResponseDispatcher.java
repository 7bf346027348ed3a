/*
 * Routes a parsed AdResponseEnvelope by numeric request code to one of three handlers. Each
 * handler pulls its extra values from the envelope's params and forwards the body to the
 * envelope's handler. When MediationFlags.useMockResponse is set, the ad session body is read from
 * a bundled asset instead of from the network response.
 */
package com.draviza.mediation.net;

import android.content.Context;
import android.util.Log;

import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.MediationFlags;
import com.draviza.mediation.helper.DeviceUtils;
import com.draviza.mediation.models.AdResponseEnvelope;

import java.io.IOException;
import java.io.InputStream;

/**
 * Singleton that routes a completed AdResponseEnvelope to the right handler method based on its request code.
 */
public class AdResponseDispatcher {
  private static AdResponseDispatcher instance;

  /**
   * Lazy singleton without synchronization; the first thread to call it creates the instance.
   */
  public static  AdResponseDispatcher getInstance() {
    if(instance == null) {
      instance = new AdResponseDispatcher();
    }
    return  instance;
  }

  /**
   * Returns the whole asset as a UTF-8 string, or an empty string if opening or reading throws.
   */
  private String readMockResponse(Context context) {
    // we have to read JSON response from assets.
    String json = "";
    try {
      // get reference of input file
      InputStream ins = context.getAssets().open("mock_mediation_response.json");


      int inputStreamSize = ins.available();
      // Read the inputStream into the buffer
      byte[] sourceBuffer = new byte[inputStreamSize];
      ins.read(sourceBuffer);
      // close the input stream
      ins.close();

      // store entire file content in String variable
      json = new String(sourceBuffer, "UTF-8");
    } catch (IOException ioe) {
      ioe.printStackTrace();
      Log.d("loadJSONFromAsset", ioe.getMessage());
    }
    return json;
  }

  private void processAutomediation(AdResponseEnvelope envelope) {
    // The casts assume the request stored an AdFormat under "adType" and an Integer under
    // "sceneIndex". Any other type throws ClassCastException, and a missing index fails on
    // unboxing.
    AdFormat adFormat = (AdFormat) envelope.getParams().get("adType");
    CALogManager.Instance().SafeLog(CALogManager.LogType.INFO, AdResponseDispatcher.class.getSimpleName(), DeviceUtils.getMethodName(), "processLoadAutomediation : ", envelope.getBody());

    int index = (int) envelope.getParams().get("sceneIndex");
    envelope.getHandler().handleResponse(envelope.getBody(), adFormat, index);

  }

  private void handleEventStats(AdResponseEnvelope envelope) {
    // request code 3
    String jsonStr = (String)(envelope.getParams().get("adsQueueEventStats"));
    envelope.getHandler().onEventStatsResponse(envelope.getBody(), jsonStr);

  }

  private void startAdSession(AdResponseEnvelope envelope) {
    String json = "";
    // With the mock flag on, the network body is ignored, but the envelope is still needed for its
    // params and handler.
    if(MediationFlags.useMockResponse) {
      json = readMockResponse(DraviZa.Instance().getActivity());
    }
   else {
     if (envelope != null)
      json =  envelope.getBody();
    }
    // A null envelope skips the handler call; only the log line below still runs.
    if (envelope != null) {
      String eventstatsJsonStr = (String)(envelope.getParams().get("adsQueueEventStats"));
      // A failed mock read gives an empty string, which ShowAdsJsonTask ignores.
      envelope.getHandler().onAdSessionResponse(json.trim(), eventstatsJsonStr);
    }
    CALogManager.Instance().SafeLog(CALogManager.LogType.INFO, AdResponseDispatcher.class.getSimpleName(), DeviceUtils.getMethodName(), "Response on start new Ad Session : ", json.trim());

  }
  /**
   * Request codes: 4 is auto-mediation, 2 is ad session and 3 is event stats. Any other code falls
   * through the switch with no effect.
   */
  public void  dispatch(AdResponseEnvelope envelope, int requestCode) {
    switch (requestCode) {
      case 4:
        processAutomediation(envelope);
        break;
      case 2:
        startAdSession(envelope);
        break;
      case 3:
        handleEventStats(envelope);
        break;
    }
  }
}
