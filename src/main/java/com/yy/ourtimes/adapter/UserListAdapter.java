/*
 * Merges two sections, followed users and common users, into the inherited items list. Each
 * section starts with a placeholder entry that is rendered as its header row. refreshItems
 * rebuilds items from both lists and removes from common users anyone also in follows.
 * getItemViewType picks header rows by position and records the header positions, which
 * isGroupPosition later reads, so that check is only valid for rows already typed.
 * getSectionPosition maps an index-bar entry to the first matching row.
 */
package com.yy.ourtimes.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privonix.platform.StringUtils;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.util.ListUtils;
import com.yy.ourtimes.widget.indexbar.IndexBar;

import java.util.ArrayList;
import java.util.List;

/**
 * User list adapter.<br>
 * You should call {@link #setMyFollows(List)}, {@link #setCommonUsers(List)}
 * to update the data.<br>
 * This adapter would by default generate group title item at the head
 * of each section(my follows or common users group). So your data
 * {@link #items} would be like:<br>
 * <center>
 * <table border="1" cellspacing="0">
 * 	<tr><td>0</td><td>(my follows group. absent if {@link #setMyFollows(List)} is not called)</td></tr>
 * 	<tr><td>1</td><td>user0 in my follows list</td></tr>
 * 	<tr><td>2</td><td>user1 in my follows list</td></tr>
 * 	<tr><td>3</td><td>......</td></tr>
 * 	<tr><td>4</td><td>(common users group. absent if {@link #setCommonUsers(List)} is not called)</td></tr>
 * 	<tr><td>5</td><td>user0 in common users list</td></tr>
 * 	<tr><td>6</td><td>user1 in common users list</td></tr>
 * 	<tr><td>7</td><td>......</td></tr>
 * </table>
 * </center>
 */
public class UserListAdapter extends BaseListAdapter<UserInfo> {
	
	private static final int TYPE_MY_FOLLOWS_GROUP = 1;
	private static final int TYPE_COMMON_GROUP = 2;
	private static final int TYPE_USER = 3;
	
	private LayoutInflater inflater;
	/**
	 * Includes its header placeholder at index 0 whenever it is non-empty.
	 */
	private List<UserInfo> myFollows = new ArrayList<UserInfo>();
	private List<UserInfo> commonUsers = new ArrayList<UserInfo>();
	/**
	 * Header positions found by getItemViewType; -1 (set by resetPositions) never matches a real
	 * row.
	 */
	private int myFollowsPosition;
	private int commonGroupPosition;
	
	private Html.ImageGetter imageGetter;
	
    public UserListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageGetter = new UserListImageGetter(this, context);
    }
    
    public void setMyFollows(List<UserInfo> myFollows) {
    	// Cleared so isGroupPosition reports nothing until rows are typed again for the new data.
    	resetPositions();
    	
    	this.myFollows.clear();
    	if (!ListUtils.isEmpty(myFollows)) {
    		// The passed list is modified in place; a list that already starts with a UserGroup is
    		// not given a second header.
    		if (!(myFollows.get(0) instanceof UserGroup))
    			myFollows.add(0, new UserGroup());
    		
    		this.myFollows.addAll(myFollows);
    	}
    	refreshItems();
    	notifyDataSetChanged();
    }
    
    public void setCommonUsers(List<UserInfo> commonUsers) {
    	resetPositions();
    	
    	this.commonUsers.clear();
    	if (!ListUtils.isEmpty(commonUsers)) {
    		// A plain UserInfo is inserted at index 0 of the passed list as the header slot,
    		// unless the list starts with a UserGroup.
    		if (!(commonUsers.get(0) instanceof UserGroup))
    			commonUsers.add(0, new UserInfo());
    		
    		this.commonUsers.addAll(commonUsers);
    	}
    	refreshItems();
    	notifyDataSetChanged();
    }
    
    public void appendCommonUsers(List<UserInfo> commonUsers) {
    	// Adds users with no header. If commonUsers was empty, the first appended user sits at the
    	// header position and is drawn as a header.
    	if (!ListUtils.isEmpty(commonUsers))
    		this.commonUsers.addAll(commonUsers);
    	refreshItems();
    	notifyDataSetChanged();
    }
    
    private void refreshItems() {
    	items.clear();
    	// Users also present in follows are dropped from common users, matched by equals; this
    	// changes commonUsers itself, not only items.
    	commonUsers.removeAll(myFollows);
    	items.addAll(myFollows);
    	items.addAll(commonUsers);
    }
    
    private void resetPositions() {
    	myFollowsPosition = -1;
    	commonGroupPosition = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	int type = getItemViewType(position);
        // Header and user rows share recycled views, so the tag type is checked and a view of the
        // other kind is re-inflated rather than rebound.
        if (type == TYPE_MY_FOLLOWS_GROUP || type == TYPE_COMMON_GROUP) {
        	GroupViewHolder holder;
        	if (convertView != null && convertView.getTag() instanceof GroupViewHolder) {
        		holder = (GroupViewHolder) convertView.getTag();
        	}
        	else {
        		convertView = inflater.inflate(R.layout.item_user_group, parent, false);
        		holder = new GroupViewHolder(convertView);
        		convertView.setTag(holder);
        	}
        	// The common-users header and the follows header differ only in this string.
        	holder.titleView.setText(type == TYPE_COMMON_GROUP ? 
        			R.string.user_list_common_title : R.string.user_list_my_follows_title);
        }
        else if (type == TYPE_USER) {
        	UserViewHolder holder;
        	if (convertView != null && convertView.getTag() instanceof UserViewHolder) {
        		holder = (UserViewHolder) convertView.getTag();
        	}
        	else {
        		convertView = inflater.inflate(R.layout.item_at_user, parent, false);
        		holder = new UserViewHolder(convertView);
        		convertView.setTag(holder);
        	}
        	UserInfo user = items.get(position);
        	ImageLoader.loadAvatar(user.getHeaderUrl(), holder.portraitView);
        	holder.nickView.setText(buildNickWithSex(user.getNick(), user.getSex()));
        	holder.usernameView.setText(user.getUsername());
        }
        return convertView;
    }
    
    // The drawable id is placed in the img src and resolved by the image getter
    private Spanned buildNickWithSex(String nick, int sex) {
        // A sex value of 1 selects the boy icon and any other value the girl icon. The drawable id
        // is written as the img src, so the Html image getter receives it as a string.
        return Html.fromHtml(new StringBuilder().append(nick).append("<img src=\"").append(
                sex == 1 ? R.drawable.sex_boy : R.drawable.sex_girl).append("\"/>").toString(), imageGetter, null);
    }
    
    @Override
    public int getItemViewType(int position) {
    	// With a non-empty follows list, row 0 is its header.
    	if (!ListUtils.isEmpty(myFollows) && position == 0) {
    		myFollowsPosition = position;
    		return TYPE_MY_FOLLOWS_GROUP;
    	}
    	// The common header follows the whole follows list, header included. Example: a header and
    	// 3 followed users give size 4, so row 4 is the common header; with no follows it is row
    	// 0.
    	if (!ListUtils.isEmpty(commonUsers) && position == myFollows.size()) {
    		commonGroupPosition = position;
    		return TYPE_COMMON_GROUP;
    	}
    	return TYPE_USER;
    }
    
    /**
     * Returns the first row for the index-bar entry at position section, or -1 if there are no
     * rows or no match.
     */
    public int getSectionPosition(int section) {
        int count = getCount();
        if (count == 0) {
            return -1;
        }
        String alp = IndexBar.sAlphabet[section];

        boolean isLetter = alp.matches("[A-Z]");
        for (int i = 0; i < count; i++) {
            UserInfo item = getItem(i);

            // A letter A–Z matches rows whose first letter equals it. Any other entry matches the
            // first row whose first letter is non-empty and not A–Z.
            if (isLetter) {
                if (StringUtils.equal(item.getFirstLetter(), alp)) {
                    return i;
                }
            } else {
                String letter = item.getFirstLetter();
                if (TextUtils.isEmpty(letter)) {
                    continue;
                }

                if (!letter.matches("[A-Z]")) {
                    return i;
                }
            }

        }
        return -1;
    }
    
    public boolean isGroupPosition(int position) {
    	// Reads the positions recorded by getItemViewType, so a header row not yet typed since the
    	// last reset returns false.
    	return position == myFollowsPosition
    			|| position == commonGroupPosition;
    }
    
    private static class GroupViewHolder {
    	
    	public GroupViewHolder(View titleView) {
    		// The inflated group layout's root is itself the TextView.
    		this.titleView = (TextView) titleView;
    	}
    	
    	private TextView titleView;
    }
    
    private static class UserViewHolder {
    	
    	public UserViewHolder(View view) {
    		itemView = view;
    		bindViews();
    	}
    	
    	private void bindViews() {
    		nickView = itemView.findViewById(R.id.tv_nickname);
    		usernameView = itemView.findViewById(R.id.tv_username);
    		portraitView = itemView.findViewById(R.id.iv_portrait);
    	}
    	
    	private View itemView;
    	private TextView nickView;
    	private TextView usernameView;
    	private ImageView portraitView;
    }
    
    /**
     * Marker type for the follows header placeholder, so setMyFollows can tell an already-prefixed
     * list.
     */
    private static class UserGroup extends UserInfo {}

}
