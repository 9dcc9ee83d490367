/*
 * Maps each group operation to one RequstData.getResponseBody call. A method picks a path from
 * IGroupConstant, fills key and value arrays that must match in length and order, and passes the
 * class or TypeToken the reply is parsed into. Apart from the log tag, no state is kept, so each
 * call stands alone. Many methods differ only in path or flag values, as in the three invite modes
 * and the shield and disturb pairs.
 */
package com.quanovio.app.im.model.net.im_group;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.im.model.base.RequstData;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.net.ImNetContract;
import com.quanovio.app.im.pojo.GroupInvitateInfo;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.Observable;

import java.util.List;

public class ImChatGroupImpl implements ImNetContract.ImChatGroup {

    /**
     * The log tag, used only by addGroupMembers.
     */
    private static final String TAG = "ImChatGroupImpl";

    @Override
    public Observable<ImGroup> groupQrInfo(String inivitateId) {// 通过群二维码
        // This sends the scanned id under the key id to the user-in-group check path and parses
        // the reply as an ImGroup.
        String[] params = {"id"};
        String[] values = {inivitateId};
        return RequstData.getResponseBody(IGroupConstant.G_INVITATE_QR, params, values, ImGroup.class);
    }


    @Override
    public Observable<ImGroup> groupAudit(String inivitateId) {
        String[] params = {"invite_id"};
        String[] values = {inivitateId};
        return RequstData.getResponseBody(IGroupConstant.G_INVITATE_CONFIRM_AUDIT, params, values, ImGroup.class);
    }

    @Override
    public Observable<Boolean> groupInvitateOwner(String gid) {// 仅群主可邀请
        // allowinvites "0" sets the owner-only mode; invite_need_confirm and allowapply are not
        // sent in this request.
        String[] params = {"id", "allowinvites"};
        String[] values = {gid, String.valueOf(0)};
        return RequstData.getResponseBody(IGroupConstant.G_GROUP_INVITATE_SET, params, values, Boolean.class);
    }

    @Override
    public Observable<GroupInvitateInfo> invitateInfo(String invitite) {
        String[] params = {"invite_id"};
        String[] values = {invitite};
        return RequstData.getResponseBody(IGroupConstant.G_INVITATE_CONFIRM_DETIAL, params, values, GroupInvitateInfo.class);
    }

    @Override
    public Observable<Boolean> groupMemberInvitate(String gid) {
        // Member-invite mode sends allowinvites and invite_need_confirm both as "1".
        String[] params = {"id", "allowinvites", "invite_need_confirm"};
        String[] values = {gid, String.valueOf(1), String.valueOf(1)};
        return RequstData.getResponseBody(IGroupConstant.G_GROUP_INVITATE_SET, params, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> groupfreeInvitate(String gid) {
        // Free mode sends invite_need_confirm "0" and is the only invite mode that also sends
        // allowapply, set to "1".
        String[] params = {"id", "allowinvites", "invite_need_confirm","allowapply"};
        String[] values = {gid, String.valueOf(1), String.valueOf(0), String.valueOf(1)};
        return RequstData.getResponseBody(IGroupConstant.G_GROUP_INVITATE_SET, params, values, Boolean.class);
    }

    @Override
    public Observable<GroupMember> getGroupIMemberbyId(String groupId, String memberId) {
        // This uses the all-members path, but adds id_str with memberId and parses the reply as
        // one GroupMember rather than as a list.
        String[] params = {"id", "id_str"};
        String[] values = {groupId, memberId};
        return RequstData.getResponseBody(IGroupConstant.G_GET_GROUP_ALL_MEMBERS, params, values, GroupMember.class);
    }

    @Override
    public Observable<List<String>> getGroupIds(String groupId) {
        String[] params = {"id"};
        String[] values = {groupId};
        // The TypeToken keeps List<String> at runtime so the reply is parsed as a list of id
        // strings.
        return RequstData.getResponseBody(IGroupConstant.G_GROUP_IDS, params, values, new TypeToken<List<String>>() {
        });
    }

    @Override
    public Observable<Boolean> updateIco(String gid, String url) {
        // updateGroupName sends to the same G_GROUP_UPDATE path; the two differ only in the second
        // key, avatar here and name there.
        String[] params = {"id", "avatar"};
        String[] values = {gid, url};
        return RequstData.getResponseBody(IGroupConstant.G_GROUP_UPDATE, params, values, Boolean.class);
    }

    @Override
    public Observable<ImGroup> createGroup(String gName, String members) {
        // id_str takes a single string, so several member ids must already be joined by the
        // caller; no joining happens here.
        String[] params = {"name", "id_str"};
        String[] values = {gName, members};
        return RequstData.getResponseBody(IGroupConstant.G_CREATE_GROUP, params, values, ImGroup.class);
    }

    @Override
    public Observable<ImGroup> getSingleGroupInfo(String gId) {
        // is_get_member "0" is the only difference from getDetialGroupInfo, which sends "1" to the
        // same path.
        String[] params = {"id", "is_get_member"};
        String[] values = {gId, String.valueOf(0)};
        return RequstData.getResponseBody(IGroupConstant.G_GET_SINGLE_GROUP_INFO, params, values, ImGroup.class);
    }

    @Override
    public Observable<ImGroup> getDetialGroupInfo(String gId) {
        String[] params = {"id", "is_get_member"};
        String[] values = {gId, String.valueOf(1)};
        return RequstData.getResponseBody(IGroupConstant.G_GET_SINGLE_GROUP_INFO, params, values, ImGroup.class);
    }


    @Override
    public Observable<List<ImGroup>> getJionedGroup() {
        // This overload sends no parameters, only the path.
        return RequstData.getResponseBody(IGroupConstant.G_GET_GROUP_JOIN_GROP, new TypeToken<List<ImGroup>>() {
        });
    }

    @Override
    public Observable<List<GroupMember>> getAllGroupMembers(String gId) {
        String[] params = {"id"};
        String[] values = {gId};
        // The member list comes back through a TypeToken for List<GroupMember>, unlike
        // getGroupIMemberbyId, which parses a single member.
        return RequstData.getResponseBody(IGroupConstant.G_GET_GROUP_ALL_MEMBERS, params, values, new TypeToken<List<GroupMember>>() {
        });
    }

    @Override
    public Observable<String> getGroupAvatar(String gId) {
        String[] params = {"id"};
        String[] values = {gId};
        // The reply is parsed as a plain String.
        return RequstData.getResponseBody(IGroupConstant.G_GET_GROUP_AVATAR, params, values, String.class);
    }

    @Override
    public Observable<ImGroup> delGroupMembers(String gId, String ids) {
        String[] params = {"id", "id_str"};
        String[] values = {gId, ids};
        return RequstData.getResponseBody(IGroupConstant.G_REMOVE_GROUP_MEMBER, params, values, ImGroup.class);
    }

    @Override
    public Observable<ImGroup> addGroupMembers(String gId, String ids) {
        // This writes ids and gId to the log before the request; the request does not depend on
        // it.
        LogUtil.i(TAG,ids+"========="+gId);
        String[] params = {"id", "id_str"};
        String[] values = {gId, ids};
        return RequstData.getResponseBody(IGroupConstant.G_GROUP_ADD_MEMBER, params, values, ImGroup.class);
    }


    @Override
    public Observable<ImGroup> leaveGroup(String gId, String ids) {
        // This sends the same path and keys as delGroupMembers, so the caller puts the ids to
        // remove in ids.
        String[] params = {"id", "id_str"};
        String[] values = {gId, ids};
        return RequstData.getResponseBody(IGroupConstant.G_REMOVE_GROUP_MEMBER, params, values, ImGroup.class);
    }


    @Override
    public Observable<Boolean> destoryGroup(String gId) {
        // Only the group id is sent, to the G_LEAVE_GROUP path, and the reply is parsed as a
        // boolean.
        String[] params = {"id"};
        String[] values = {gId};
        return RequstData.getResponseBody(IGroupConstant.G_LEAVE_GROUP, params, values, boolean.class);
    }


    @Override
    public Observable<Boolean> doShiled(String gId) {
        // is_shield "1" sets shielding; doUnShiled sends "0" to the same path and key.
        String[] params = {"id", "is_shield"};
        String[] values = {gId, 1 + ""};
        return RequstData.getResponseBody(IGroupConstant.G_SHIELD_OR_DISTURB, params, values, boolean.class);
    }

    @Override
    public Observable<Boolean> doUnShiled(String gId) {
        String[] params = {"id", "is_shield"};
        String[] values = {gId, 0 + ""};
        return RequstData.getResponseBody(IGroupConstant.G_SHIELD_OR_DISTURB, params, values, boolean.class);
    }

    @Override
    public Observable<Boolean> doDisturb(String gId) {
        // The same path as shielding but the key is is_not_disturb; doUnDisturb sends "0".
        String[] params = {"id", "is_not_disturb"};
        String[] values = {gId, 1 + ""};
        return RequstData.getResponseBody(IGroupConstant.G_SHIELD_OR_DISTURB, params, values, boolean.class);
    }

    @Override
    public Observable<Boolean> doUnDisturb(String gId) {
        String[] params = {"id", "is_not_disturb"};
        String[] values = {gId, 0 + ""};
        return RequstData.getResponseBody(IGroupConstant.G_SHIELD_OR_DISTURB, params, values, boolean.class);
    }

    @Override
    public Observable<Boolean> updateGroupName(String gId, String gName) {
        // This is the same path as updateIco; only the key name, instead of avatar, tells the two
        // requests apart.
        String[] params = {"id", "name"};
        String[] values = {gId, gName};
        return RequstData.getResponseBody(IGroupConstant.G_GROUP_UPDATE, params, values, boolean.class);
    }


}
