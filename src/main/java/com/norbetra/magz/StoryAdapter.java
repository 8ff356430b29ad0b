/*
 * Binds a list of stories to cards for a plain list or a staggered grid, and plays video inline
 * inside a card. A story with id 0 renders as a cover card showing the issue, cover, first image
 * and a tappable slogan. Every other story uses a recycled story card whose views are kept in a
 * holder stored in the card's tag. Each bind attaches new click listeners that hold this adapter
 * and the story, so they read listener, editing and sloganUrl only when clicked. Images are loaded
 * through an ImageLoader and skipped when the view's tag already names the same URL.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.etsy.android.grid.StaggeredGridView;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.zcom.zhi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class StoryAdapter extends BaseAdapter {

	/**
	 * Time units counted in seconds, because the age computed in getView is in seconds; a month is
	 * taken as a fixed 30 days.
	 */
	private static final long SECOND = 1;
	private static final long MINUTE = SECOND * 60;
	private static final long HOUR = MINUTE * 60;
	private static final long DAY = HOUR * 24;
	private static final long WEEK = DAY * 7;
	private static final long MONTH = DAY * 30;
	private static final long YEAR = DAY * 365;

	private LayoutInflater inflater;
	/**
	 * Held as given and not copied, so changes made through the caller's reference show up here
	 * too.
	 */
	private ArrayList<StoryData> stories;
	@SuppressWarnings("unused")
	private boolean unusedFlag = false;

	private ImageLoader imageLoader;
	private Calendar calendar;
	private Random random;
	/**
	 * Receives every card action; it may be null, in which case all card click listeners do
	 * nothing.
	 */
	StoryView.StoryClickListener listener;
	Context context;

	/**
	 * The card video view that is playing or paused, or null. playVideo stops the previous one
	 * before starting another, so there is at most one.
	 */
	AspectRatioVideoView playingView;
	/**
	 * Set true by VideoPreparedListener once playback starts, and reset by stopVideo.
	 */
	boolean videoReady = false;
	/**
	 * When true, collect buttons show a trash icon and unsave instead of save; the change shows on
	 * the next bind.
	 */
	public boolean editing = false;

	private String slogan;
	/**
	 * Read by SloganClickListener when the slogan is tapped; null or empty disables the tap.
	 */
	String sloganUrl;

	public StoryAdapter(Context context, ArrayList<StoryData> stories) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.stories = stories;

		imageLoader = new ImageLoader(context);
		// Captured once and never advanced, so card ages are measured from when the adapter was
		// created, not from each bind.
		calendar = Calendar.getInstance();
		// Seeded from the clock, so photo height ratios and placeholder colours differ from run to
		// run.
		random = new Random(System.currentTimeMillis());
	}

	/**
	 * These mutators change only the list, so callers must call notifyDataSetChanged for the cards
	 * to refresh.
	 */
	public void addStories(List<StoryData> stories) {
		this.stories.addAll(stories);
	}

	public void addStory(StoryData story) {
		this.stories.add(story);
	}

	public void clear() {
		stories.clear();
	}

	public void removeStory(StoryData story) {
		this.stories.remove(story);
	}

	public void clearImageCache() {
		imageLoader.clearCache();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return stories != null ? stories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return stories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoryData story = stories.get(position);

		// Id 0 marks the cover card. It is inflated fresh on every bind, ignores convertView and
		// sets no holder tag on its root.
		if (story.storyId == 0) {
			convertView = inflater.inflate(R.layout.story_card_cover_view, null);

			TextView issue = (TextView) convertView.findViewById(R.id.issue);
			if (issue != null) {
				issue.setText(story.issue);
			}

			ImageView cover = (ImageView) convertView
					.findViewById(R.id.valvilia_cover);
			if (cover != null) {
				// The cover reloads only when the URL is set and differs from the view's tag, so
				// rebinding the same URL does nothing. Clearing the drawable keeps the old image
				// from showing while the new one loads.
				if (story.coverImageUrl != null
						&& !story.coverImageUrl.equals("")
						&& !story.coverImageUrl.equals(cover.getTag())) {

					cover.setTag(story.coverImageUrl);
					cover.setImageDrawable(null);
					imageLoader.loadImage(story.coverImageUrl, (Activity) context,
							cover);
				}
			}

			ImageView photo = (ImageView) convertView.findViewById(R.id.photo);
			if (story.firstImageUrl != null
					&& !story.firstImageUrl.equals("")
					&& !story.firstImageUrl.equals(photo.getTag())) {

				AppUtils.log("MAGAPP", "first url=" + story.firstImageUrl);
				photo.setTag(story.firstImageUrl);
				imageLoader.loadImage(story.firstImageUrl, (Activity) context, photo);
			}

			TextView sloganView = (TextView) convertView
					.findViewById(R.id.tv_slogan);
			// A null slogan shows as empty text.
			sloganView.setText(this.slogan == null ? "" : this.slogan);
			sloganView.setOnClickListener(new SloganClickListener(this));
			sloganView.requestFocus();
		} else {
			ViewHolder holder;

			// A recycled view is reused only if it carries a holder; a cover card's root has none,
			// so it is replaced by a fresh story card.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.story_card_view, null);

				holder.cardInfo = convertView.findViewById(R.id.card_info);
				holder.title = (TextView) convertView
						.findViewById(R.id.story_title);
				holder.issue = (TextView) convertView.findViewById(R.id.issue);
				holder.readingCount = (TextView) convertView
						.findViewById(R.id.reading_count);
				holder.pubDate = (TextView) convertView
						.findViewById(R.id.pub_date);
				holder.cover = (ImageView) convertView
						.findViewById(R.id.valvilia_cover);
				holder.photo = (DynamicHeightImageView) convertView
						.findViewById(R.id.photo);
				holder.playButton = convertView.findViewById(R.id.play);

				holder.collectButton = (ImageButton) convertView
						.findViewById(R.id.btn_collect);
				holder.shareButton = (ImageButton) convertView
						.findViewById(R.id.btn_share);
				holder.buyButton = (Button) convertView
						.findViewById(R.id.btn_buy);

				holder.videoContainer = (LinearLayout) convertView.findViewById(R.id.video_containter);

				// The height ratio is chosen once, when the card view is inflated, so a recycled
				// card keeps its ratio. For example, nextInt(30) returning 29 gives (29+40)/40 =
				// 1.725.
				if (parent instanceof StaggeredGridView) {
					// generate an arbitrary ratio between 1.0 and 1.725
					double aspectRatio = (random.nextInt(30) + 40) / 40f;
					holder.photo.setHeightRatio(aspectRatio);
				} else {
					holder.photo.setHeightRatio(0.7f);
				}

				convertView.setTag(holder);

			}

			// Only the last card gets 12dp of bottom padding, converted to pixels for the screen
			// density (24 px at density 2); every other card gets none.
			if (position == stories.size() - 1) {
				DisplayMetrics metrics = context.getResources()
						.getDisplayMetrics();
				convertView.setPadding(convertView.getPaddingLeft(),
						convertView.getPaddingTop(),
						convertView.getPaddingRight(),
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								12, metrics));
			} else {
				convertView.setPadding(convertView.getPaddingLeft(),
						convertView.getPaddingTop(),
						convertView.getPaddingRight(), 0);
			}

			// Age in whole seconds between the adapter's fixed calendar time and the publication
			// date.
			long diff = (calendar.getTimeInMillis() - story.date.getTime()) / 1000;
			if (position == stories.size() - 1) {
				DisplayMetrics metrics = context.getResources()
						.getDisplayMetrics();
				convertView.setPadding(convertView.getPaddingLeft(),
						convertView.getPaddingTop(),
						convertView.getPaddingRight(),
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								12, metrics));
			} else {
				convertView.setPadding(convertView.getPaddingLeft(),
						convertView.getPaddingTop(),
						convertView.getPaddingRight(), 0);
			}

			holder.title.setText(Html.fromHtml(story.title));
			holder.issue.setText(story.issue);
			holder.readingCount.setText(story.viewers + " 閱讀");
			// Shows the count in the largest unit that the age has reached. For example, 200000 s
			// is at least DAY (86400) but under WEEK (604800), so it shows 200000/86400 = 2 days;
			// anything from 30 days up is shown in 30-day months.
			if (diff < MINUTE) {
				holder.pubDate.setText(context.getString(R.string.lbl_time_second, diff / SECOND));
			} else if (diff < HOUR) {
				holder.pubDate.setText(context.getString(R.string.lbl_time_minute, diff / MINUTE));
			} else if (diff < DAY) {
				holder.pubDate.setText(context.getString(R.string.lbl_time_hour, diff / HOUR));
			} else if (diff < WEEK) {
				holder.pubDate.setText(context.getString(R.string.lbl_time_day, diff / DAY));
			} else if (diff < MONTH) {
				holder.pubDate.setText(context.getString(R.string.lbl_time_week, diff / WEEK));
			} else {
				holder.pubDate.setText(context.getString(R.string.lbl_time_month, diff / MONTH));
			}

			// The play button appears only on a video card whose own video view is the current
			// playingView and is paused; with no playingView it stays hidden on every card.
			if (playingView == null) {
				holder.playButton.setVisibility(View.INVISIBLE);
			} else {
				holder.playButton.setVisibility(story.isVideo
					&& playingView.equals(holder.videoView)
					&& !playingView.isPlaying() ? View.VISIBLE
					: View.INVISIBLE);
			}

			if (story.coverImageUrl != null && !story.coverImageUrl.equals("")
					&& !story.coverImageUrl.equals(holder.cover.getTag())) {

				holder.cover.setTag(story.coverImageUrl);
				holder.cover.setImageDrawable(null);
				imageLoader.loadImage(story.coverImageUrl, (Activity) context,
						holder.cover);
			}

			// Only a new photo URL gets a random light placeholder background while loading: any
			// hue, saturation 0.00 to 0.39 and value 0.70 to 0.99.
			if (story.imageUrl != null && !story.imageUrl.equals("")
					&& !story.imageUrl.equals(holder.photo.getTag())) {

				float hsv[] = new float[3];
				hsv[0] = random.nextInt(360);
				hsv[1] = (float) (random.nextInt(40) / 100.0);
				hsv[2] = (float) ((random.nextInt(30) + 70) / 100.0);

				holder.photo.setBackgroundColor(Color.HSVToColor(hsv));

				holder.photo.setTag(story.imageUrl);
				holder.photo.setImageDrawable(null);
				imageLoader.loadImage(story.imageUrl, (Activity) context, holder.photo);
			}

			// Listeners are created anew on each bind so that a recycled card acts on the story
			// now at this position.
			holder.cardInfo.setOnClickListener(new CardInfoClickListener(this,
					story));

			if (story.imageType.equals("A")
					&& parent instanceof StaggeredGridView) {
				holder.photo.setHeightRatio(1.0);
			}

			holder.collectButton
					.setImageResource(editing ? R.drawable.icon_trash : R.drawable.icon_plus);
			holder.collectButton
					.setOnClickListener(new CollectClickListener(this, story));
			// Type "A" cards hide collect and share, and their listeners are cleared below; the
			// buy button acts as open or install for them instead.
			holder.collectButton.setVisibility(story.imageType.equals("A") ? View.INVISIBLE
					: View.VISIBLE);

			holder.shareButton.setOnClickListener(new ShareClickListener(this,
					story));
			holder.shareButton.setVisibility(story.imageType.equals("A") ? View.INVISIBLE
					: View.VISIBLE);

			holder.buyButton.setOnClickListener(new BuyClickListener(this,
					story));

			holder.photo
					.setOnClickListener(new PhotoClickListener(this, story));

			// The label reads open when the package named in link is installed, and install
			// otherwise.
			if (story.imageType.equals("A")) {
				holder.buyButton
						.setText(AppUtils.isAppInstalled(context, story.link) ? R.string.btn_open
								: R.string.btn_install);
				holder.buyButton.setVisibility(View.VISIBLE);
				holder.collectButton.setOnClickListener(null);
				holder.shareButton.setOnClickListener(null);
			} else {
				// Other cards read map when a map link exists and buy otherwise, and the button is
				// hidden when both links are empty.
				holder.buyButton
						.setText(!story.mapLink.isEmpty() ? R.string.btn_map
								: R.string.btn_buy);
				holder.buyButton
						.setVisibility((story.buyLink.isEmpty() && story.mapLink.isEmpty()) ? View.GONE
								: View.VISIBLE);
			}
		}

		// Requests a new layout pass after the padding and height-ratio changes made above.
		convertView.requestLayout();
		return convertView;
	}

	/**
	 * Toggles, starts or replaces inline playback; view must be a story card root whose tag is its
	 * ViewHolder, or the cast fails.
	 */
	public void playVideo(View view, StoryData story) {
		final ViewHolder holder = (ViewHolder) view.getTag();

		if (playingView != null) {
			// Tapping the card that owns playingView pauses or resumes it, showing the play button
			// only while paused; tapping any other card stops the old video first.
			if (playingView.equals(holder.videoView)) {
				// switch current playing/paused video view
				if (playingView.isPlaying()) {
					playingView.pause();
					holder.playButton.setVisibility(View.VISIBLE);
				} else {
					playingView.start();
					holder.playButton.setVisibility(View.INVISIBLE);
				}
				return;
			} else {
				// stop current video view
				stopVideo();
			}
		}

		// The video view is created lazily, once per card view, and added to that card's
		// container.
		if (holder.videoView == null) {
			holder.videoView = new AspectRatioVideoView(view.getContext());
			holder.videoContainer.addView(holder.videoView);
		}
		holder.playButton.setVisibility(View.INVISIBLE);
		holder.videoView.setVisibility(View.VISIBLE);

		final Uri uri = Uri.parse(story.videoLink);
		holder.videoView.setTag(story.videoLink);
		holder.videoView.setMediaController(null);
		// Playback does not start here; VideoPreparedListener starts it once the URI is prepared.
		holder.videoView.setVideoURI(uri);

		LinearLayout container = holder.videoContainer;
		AspectRatioVideoView videoView = (AspectRatioVideoView) holder.videoView;
		// Recorded before preparation, so a second tap toggles this view and getView can show its
		// play button.
		playingView = (AspectRatioVideoView) holder.videoView;
		container.setBackgroundColor(Color.BLACK);
		holder.videoView.requestFocus();

		holder.videoView
				.setOnPreparedListener(new VideoPreparedListener(this, videoView));
		holder.videoView
				.setOnCompletionListener(new VideoCompletionListener(this, videoView, container));
	}

	/**
	 * Stops and hides the current video, puts the play icon on its container as background and
	 * clears the playing state; nothing happens when no video is set.
	 */
	public void stopVideo() {
		if (playingView != null) {
			playingView.stopPlayback();
			playingView.setVisibility(View.GONE);
			((View) playingView.getParent())
					.setBackgroundResource(R.drawable.icon_play);
			playingView = null;
			videoReady = false;
		}
	}

	public void setListener(StoryView.StoryClickListener listener) {
		this.listener = listener;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public void setUnusedFlag(boolean unusedFlag) {
		this.unusedFlag = unusedFlag;
	}

	/**
	 * Views of one story card, looked up once at inflation and stored in the card root's tag;
	 * videoView stays null until the card first plays a video.
	 */
	private class ViewHolder {
		View cardInfo;
		TextView title;
		TextView issue;
		TextView readingCount;
		TextView pubDate;
		ImageView cover;
		DynamicHeightImageView photo;
		LinearLayout videoContainer;
		VideoView videoView;
		View playButton;
		ImageButton collectButton;
		ImageButton shareButton;
		Button buyButton;
	}

	public boolean isVideoReady() {
		return videoReady;
	}

	/**
	 * The slogan text shows on the next cover card bind, and the URL is read when the slogan is
	 * tapped.
	 */
	public void setSlogan(String slogan, String url) {
		this.slogan = slogan;
		this.sloganUrl = url;
	}
}
