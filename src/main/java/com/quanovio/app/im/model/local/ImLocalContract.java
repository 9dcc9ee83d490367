/*
 * Declares the local-storage contracts for IM data, with one nested interface for each kind of
 * record: contacts, settings and blocked users, friends, groups, group members, pictures and
 * search entries. Each operation returns an RxJava Observable, so the read or write happens when
 * the caller subscribes. Most operations take an ownerId to scope records to one account. The
 * IContact methods, savePic and a few column-based lookups do not take one.
 */
package com.quanovio.app.im.model.local;

import android.support.annotation.WorkerThread;

import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.entity.ImPic;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.im.model.entity.LocalContact;
import com.quanovio.app.im.model.entity.SearchEntity;

import io.reactivex.Observable;

import java.util.List;

public interface ImLocalContract {
	/**
	 * Marks every IContact method as meant to run on a background thread rather than the main
	 * thread.
	 */
	@WorkerThread
	interface IContact {
		Observable<LocalContact> getContact(String phone);

		Observable<List<LocalContact>> getAllContacts();

		Observable<List<LocalContact>> getRegisterContact();

		Observable<Boolean> saveContact(LocalContact LocalContact);

		Observable<Boolean> saveContacts(List<LocalContact> LocalContacts);
	}

	/**
	 * Blocked users and the IM setting record are both looked up by ownerId.
	 */
	@WorkerThread
	interface ISetting {

		Observable<List<BlackUser>> getBlackUser(String ownerId);

		Observable<Boolean> saveBlackUser(List<BlackUser> blackUsers,String ownerId);

		Observable<List<BlackUser>> searchBlackUser(String key,String ownerId);
		
		Observable<ImSetting> getImSeeting(String ownerId);

		Observable<Boolean> updateImSeeting(ImSetting setting,String ownerId);
	}

	@WorkerThread
	interface IFrineds {
		Observable<Friends> getLUserInfo(String openid,String ownerId);

		/**
		 * Takes the ids as one string rather than a list, along with a column name to match them
		 * against.
		 */
		Observable<List<Friends>> getFriends(String userIds,String coloumn);

		Observable<List<Friends>> searchUser(String key, String ownerId);
		
		Observable<List<Friends>> getAllFriends(String ownerId);
		
		Observable<List<Friends>> getAllFocus(String ownerId);
		
		Observable<List<Friends>> getAllFans(String ownerId);

		Observable<Boolean> saveFriend(Friends Friends,String ownerId);

		Observable<Friends> updateUserInfo(Friends user,String ownerId);

		Observable<Boolean> saveOnlineFriends(List<Friends> mFriends, String ownerId);

		/**
		 * Repeats the interface's worker-thread rule for this single method.
		 */
		@WorkerThread
		Observable<Boolean> doFocusChange(String key, int focused,String ownerId);

		Observable<List<Friends>> searchFocus(String key,String ownerId);

		Observable<List<Friends>> searchFriends(String key,String ownerId);

		Observable<List<Friends>> searchFans(String key,String ownerId);
	}

	@WorkerThread
	interface IGroup {
		/**
		 * Groups are keyed by groupId together with ownerId, so the same group id can exist under
		 * several owners.
		 */
		Observable<ImGroup> getGroupById(String groupId,String ownerId);

		Observable<List<ImGroup>> getAllGroup(String ownerId);

		/**
		 * Like getFriends, this filters by a value matched against a caller-chosen column instead
		 * of by ownerId.
		 */
		Observable<List<ImGroup>> getGroups(String userId,String coloumn);

		Observable<List<ImGroup>> searchImGroup(String key,String ownerId);

		Observable<Boolean> saveGroup(ImGroup mGroup, String ownerId);

		Observable<Boolean> delGroup(String groupId, String ownerId);

		Observable<Boolean> saveOnlineGroups(List<ImGroup> mGroup, String ownerId);
	}

	@WorkerThread
	interface IGroupMember {

		Observable<List<GroupMember>> getAllGroupMember(String groupId,String ownerId);

		Observable<List<GroupMember>> getTopGroupMembers(String userId,String ownerId);

		/**
		 * Searches only within the given group, and within the owner's records for it.
		 */
		Observable<List<GroupMember>> searchGroupmember(String groupId, String key,String ownerId);

		Observable<GroupMember> getGroupMember(String groupId, String memberId,String ownerId);

		Observable<Boolean> saveGroupMember(GroupMember member,String groupId,String ownerId);

		Observable<Boolean> delAllMembers(String groupId,String ownerId);

		Observable<Boolean> saveGroupMembers(List<GroupMember> members, String groupId,String ownerId);

		/**
		 * Ids to remove arrive packed in one string, like delPics below.
		 */
		Observable<Boolean> delMemberByIds(String groupId, String idsStr,String ownerId);
	}

	@WorkerThread
	interface IPic {
		Observable<List<ImPic>> getPics(String groupId,String ownerId);

		Observable<Boolean> savePic(ImPic pic);

		/**
		 * Unlike savePic, this returns the stored picture itself instead of a success flag.
		 */
		Observable<ImPic> savePicBackPack(ImPic pic);

		Observable<Boolean> delPics(String ids,String ownerId);
	}
	
	/**
	 * Holds the combined search table that searchEntity queries by key.
	 */
	@WorkerThread
	interface ISearchEntity{
		
		/**
		 * 存取搜索表
		 */
		Observable<Boolean> saveSearchEntity(List<SearchEntity> mEntities,String ownerId);
		
		/**
		 * 搜索
		 */
		Observable<List<SearchEntity>> searchEntity(String key,String ownerId);
	}

}
