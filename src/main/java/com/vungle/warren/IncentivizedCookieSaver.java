/*
 * Merges the given title, body, continue and close texts and the user id into the cookie stored
 * under "incentivizedTextSetByPub", creating that cookie when none is stored. It then saves the
 * cookie through the Repository obtained from the ServiceLocator.
 */
package com.vungle.warren;

import android.text.TextUtils;
import android.util.Log;

import com.vungle.warren.model.Cookie;
import com.vungle.warren.persistence.DatabaseHelper;
import com.vungle.warren.persistence.Repository;

final class IncentivizedCookieSaver
    implements Runnable
{

    final ServiceLocator serviceLocator;
    final String title;
    final String body;
    final String continueText;
    final String closeText;
    final String userId;

    IncentivizedCookieSaver(ServiceLocator serviceLocator, String title, String body, String continueText, String closeText, String userId)
    {
        this.serviceLocator = serviceLocator;
        this.title = title;
        this.body = body;
        this.continueText = continueText;
        this.closeText = closeText;
        this.userId = userId;
    }

    @Override
    public void run()
    {
        // Without initialization the run only logs and returns, so nothing is loaded or saved.
        if (!Vungle.isInitialized())
        {
            Log.e(Vungle.TAG, "Vungle is not initialized");
            return;
        }
        Repository repository = serviceLocator.getService(Repository.class);
        Cookie cookie = repository.load("incentivizedTextSetByPub", Cookie.class).get();
        if (cookie == null)
        {
            // A cookie is created under the same id when none is stored, so the save below can add
            // it.
            cookie = new Cookie("incentivizedTextSetByPub");
        }
        // A null or empty argument leaves that key's earlier value untouched, so a caller can
        // update one text without clearing the others; for example, passing only a body of "Done"
        // changes just "body".
        boolean changed = false;
        if (!TextUtils.isEmpty(title))
        {
            cookie.putValue("title", title);
            changed = true;
        }
        if (!TextUtils.isEmpty(body))
        {
            cookie.putValue("body", body);
            changed = true;
        }
        if (!TextUtils.isEmpty(continueText))
        {
            cookie.putValue("continue", continueText);
            changed = true;
        }
        if (!TextUtils.isEmpty(closeText))
        {
            cookie.putValue("close", closeText);
            changed = true;
        }
        if (!TextUtils.isEmpty(userId))
        {
            cookie.putValue("userID", userId);
            changed = true;
        }
        // When every argument was null or empty, no save happens at all.
        if (changed)
        {
            try
            {
                repository.save(cookie);
            }
            catch (DatabaseHelper.DBException e)
            {
                // A database failure is logged and not rethrown, so the run simply ends.
                Log.e(Vungle.TAG, "Cannot save incentivized cookie", e);
            }
        }
    }
}
