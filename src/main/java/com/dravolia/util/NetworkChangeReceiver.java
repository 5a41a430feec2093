/*
 * On each broadcast it receives, decides whether the user is premium; premium users get the DNS
 * alert dismissed, and non-premium users with private DNS active get an alert naming the DNS
 * server. Premium status comes from the AuthManager's user info when that is available, otherwise
 * from saved preferences.
 */
package com.dravolia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dravolia.ui.manager.AuthManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private AuthManager authManager;

    public NetworkChangeReceiver(AuthManager authManager) {
        this.authManager = authManager;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean premuim=false;
        // Handle network connectivity changes here

        if(authManager!=null && authManager.getUserInfo()!=null){
            premuim=authManager.getUserInfo().getPremuim()==1?true:false;
        }
        else
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            // In the preference fallback an active reward counts as premium, just like the premuim
            // flag.
            premuim=(sharedPreferences.getInt("premuim", 0)==1 || sharedPreferences.getInt("is_reward_active",0)==1)?true:false;
        }

        if(premuim){

            DialogHelper.dismissCustomAlertDNS();
        }
        else {
            final boolean connectedPrivateDNS = DNSChecker.isPrivateDNSActive(context);

            if (connectedPrivateDNS) {
                String dns = DNSChecker.getPrivateDNSServerName(context);
                // When private DNS is on but no server name is known, the alert is neither shown
                // nor dismissed.
                if (dns != null && !dns.trim().isEmpty()) {
                    String message = "أنت تستخدم مانع الإعلانات\n";
                    message += "DNS Private: " + dns + "\nيجب عليك إيقاف DNS Private لأستكمال المشاهدة ";
                    DialogHelper.showCustomAlertDNS(context, message);
                }

            } else {
                DialogHelper.dismissCustomAlertDNS();
            }
        }

    }
}
