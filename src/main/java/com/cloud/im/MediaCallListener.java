/*
 * Callbacks for each stage of a media call: preparation, connection, permission, acceptance and
 * finish, plus errors and updates to an existing connection. Added through
 * IMClient.addMediaCallListener.
 */
package com.cloud.im;

import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;

public interface MediaCallListener {

    void onCallPrepared(IMMediaCallPreparedInfo info);

    void onCallConnected(IMMediaCallConnectInfo connectInfo);

    void onCallPermission(IMMediaCallPermissionInfo permissionInfo);

    void onCallAccepted(IMMediaCallAcceptedInfo acceptedInfo);

    void onCallFinished(IMMediaCallFinishInfo finishInfo);

    void onCallError(IMMediaCallErrorInfo errorInfo);

    void onCallConnectUpdated(IMMediaCallConnectInfo connectInfo);
}
