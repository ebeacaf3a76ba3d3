/*
 * Binds the views of the activity_main layout to typed, final fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree from R.layout.activity_main and
 * hands its root to bind. bind looks up every required child by ID and calls the private
 * constructor only when all are present; a missing view aborts with a NullPointerException naming
 * its ID. Once an ActivityMainBinding exists, every field refers to a view inside the tree
 * returned by getRoot, and no field changes afterwards.
 */
package com.joe.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joe.tv.R;

/**
 * Implements ViewBinding so code that handles bindings generically can call getRoot. The class is
 * final and has no public constructor, so bind is the only way to obtain an instance.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its declared type is ConstraintLayout because
   * bind casts the root view to that class, so a layout whose top element is another class fails
   * with ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor; the NonNull annotation holds
   * because bind refuses to construct the object while any lookup returns null.
   */
  @NonNull
  public final Button btnAspectRatio;

  @NonNull
  public final Button btnAspectRatioMovie;

  @NonNull
  public final ImageButton btnCloseControls;

  @NonNull
  public final ImageButton btnControlsMenu;

  @NonNull
  public final ImageButton btnForward10;

  @NonNull
  public final Button btnNextZap;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final Button btnPrevZap;

  @NonNull
  public final Button btnRetryOffline;

  @NonNull
  public final ImageButton btnRewind10;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ImageButton btnStopStream;

  @NonNull
  public final ImageButton btnToggleDrawer;

  @NonNull
  public final ProgressBar bufferingProgress;

  @NonNull
  public final LinearLayout controlsBottom;

  @NonNull
  public final LinearLayout controlsCenter;

  @NonNull
  public final LinearLayout controlsHeader;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout layoutLiveStatus;

  @NonNull
  public final LinearLayout layoutMovieSeekOsd;

  @NonNull
  public final LinearLayout layoutMovieTimeline;

  @NonNull
  public final LinearLayout layoutOfflineBanner;

  @NonNull
  public final LinearLayout layoutOsd;

  @NonNull
  public final RelativeLayout layoutPlayerControls;

  @NonNull
  public final LinearLayout layoutSidebar;

  /**
   * The binding holds only this view; it sets no player on it and does nothing else with it.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * A plain ProgressBar, unlike seekBarMovie, which is a SeekBar; only the SeekBar takes drag
   * input through SeekBar's listener API.
   */
  @NonNull
  public final ProgressBar progressSeekMovie;

  @NonNull
  public final RecyclerView recyclerCategories;

  @NonNull
  public final RecyclerView recyclerChannels;

  @NonNull
  public final SeekBar seekBarMovie;

  @NonNull
  public final TextView tabAdultLive;

  @NonNull
  public final TextView tabAdultMovies;

  @NonNull
  public final TextView tabLive;

  @NonNull
  public final TextView tabMovies;

  @NonNull
  public final TextView tvChannelCount;

  @NonNull
  public final TextView tvControlsSubtitle;

  @NonNull
  public final TextView tvControlsTitle;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvOfflineChannelName;

  @NonNull
  public final TextView tvOfflineMessage;

  @NonNull
  public final TextView tvOsdCategory;

  @NonNull
  public final TextView tvOsdChannelName;

  @NonNull
  public final TextView tvOsdLink;

  @NonNull
  public final TextView tvSeekCurrentTime;

  @NonNull
  public final TextView tvSeekDelta;

  @NonNull
  public final TextView tvSeekTitle;

  @NonNull
  public final TextView tvSeekTotalDuration;

  @NonNull
  public final TextView tvSyncBadge;

  @NonNull
  public final TextView tvTotalDuration;

  /**
   * Declared as plain View, the widest possible type, so bind accepts any view class for this ID.
   */
  @NonNull
  public final View viewPlayerTouch;

  /**
   * Private, so bind is its only caller. Parameters are positional and many share a type, so
   * swapping two of the same type still compiles and silently wires fields to the wrong views;
   * keep this list and the call in bind in the same order.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAspectRatio,
      @NonNull Button btnAspectRatioMovie, @NonNull ImageButton btnCloseControls,
      @NonNull ImageButton btnControlsMenu, @NonNull ImageButton btnForward10,
      @NonNull Button btnNextZap, @NonNull ImageButton btnPlayPause, @NonNull Button btnPrevZap,
      @NonNull Button btnRetryOffline, @NonNull ImageButton btnRewind10,
      @NonNull ImageButton btnSettings, @NonNull ImageButton btnStopStream,
      @NonNull ImageButton btnToggleDrawer, @NonNull ProgressBar bufferingProgress,
      @NonNull LinearLayout controlsBottom, @NonNull LinearLayout controlsCenter,
      @NonNull LinearLayout controlsHeader, @NonNull EditText etSearch,
      @NonNull LinearLayout layoutLiveStatus, @NonNull LinearLayout layoutMovieSeekOsd,
      @NonNull LinearLayout layoutMovieTimeline, @NonNull LinearLayout layoutOfflineBanner,
      @NonNull LinearLayout layoutOsd, @NonNull RelativeLayout layoutPlayerControls,
      @NonNull LinearLayout layoutSidebar, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressSeekMovie, @NonNull RecyclerView recyclerCategories,
      @NonNull RecyclerView recyclerChannels, @NonNull SeekBar seekBarMovie,
      @NonNull TextView tabAdultLive, @NonNull TextView tabAdultMovies, @NonNull TextView tabLive,
      @NonNull TextView tabMovies, @NonNull TextView tvChannelCount,
      @NonNull TextView tvControlsSubtitle, @NonNull TextView tvControlsTitle,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvOfflineChannelName,
      @NonNull TextView tvOfflineMessage, @NonNull TextView tvOsdCategory,
      @NonNull TextView tvOsdChannelName, @NonNull TextView tvOsdLink,
      @NonNull TextView tvSeekCurrentTime, @NonNull TextView tvSeekDelta, @NonNull TextView tvSeekTitle,
      @NonNull TextView tvSeekTotalDuration, @NonNull TextView tvSyncBadge,
      @NonNull TextView tvTotalDuration, @NonNull View viewPlayerTouch) {
    // No null checks here; the guarantee comes from bind having checked every argument before the
    // call.
    this.rootView = rootView;
    this.btnAspectRatio = btnAspectRatio;
    this.btnAspectRatioMovie = btnAspectRatioMovie;
    this.btnCloseControls = btnCloseControls;
    this.btnControlsMenu = btnControlsMenu;
    this.btnForward10 = btnForward10;
    this.btnNextZap = btnNextZap;
    this.btnPlayPause = btnPlayPause;
    this.btnPrevZap = btnPrevZap;
    this.btnRetryOffline = btnRetryOffline;
    this.btnRewind10 = btnRewind10;
    this.btnSettings = btnSettings;
    this.btnStopStream = btnStopStream;
    this.btnToggleDrawer = btnToggleDrawer;
    this.bufferingProgress = bufferingProgress;
    this.controlsBottom = controlsBottom;
    this.controlsCenter = controlsCenter;
    this.controlsHeader = controlsHeader;
    this.etSearch = etSearch;
    this.layoutLiveStatus = layoutLiveStatus;
    this.layoutMovieSeekOsd = layoutMovieSeekOsd;
    this.layoutMovieTimeline = layoutMovieTimeline;
    this.layoutOfflineBanner = layoutOfflineBanner;
    this.layoutOsd = layoutOsd;
    this.layoutPlayerControls = layoutPlayerControls;
    this.layoutSidebar = layoutSidebar;
    this.playerView = playerView;
    this.progressSeekMovie = progressSeekMovie;
    this.recyclerCategories = recyclerCategories;
    this.recyclerChannels = recyclerChannels;
    this.seekBarMovie = seekBarMovie;
    this.tabAdultLive = tabAdultLive;
    this.tabAdultMovies = tabAdultMovies;
    this.tabLive = tabLive;
    this.tabMovies = tabMovies;
    this.tvChannelCount = tvChannelCount;
    this.tvControlsSubtitle = tvControlsSubtitle;
    this.tvControlsTitle = tvControlsTitle;
    this.tvCurrentTime = tvCurrentTime;
    this.tvOfflineChannelName = tvOfflineChannelName;
    this.tvOfflineMessage = tvOfflineMessage;
    this.tvOsdCategory = tvOsdCategory;
    this.tvOsdChannelName = tvOsdChannelName;
    this.tvOsdLink = tvOsdLink;
    this.tvSeekCurrentTime = tvSeekCurrentTime;
    this.tvSeekDelta = tvSeekDelta;
    this.tvSeekTitle = tvSeekTitle;
    this.tvSeekTotalDuration = tvSeekTotalDuration;
    this.tvSyncBadge = tvSyncBadge;
    this.tvTotalDuration = tvTotalDuration;
    this.viewPlayerTouch = viewPlayerTouch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout itself, narrowing ViewBinding.getRoot's View return type, so
    // callers get the concrete layout class without casting.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so LayoutInflater does not resolve the root element's
    // layout_ attributes against any parent; use the three-argument form when the view goes into a
    // known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent still lets
    // LayoutInflater build LayoutParams of the parent's type, and attaching is done by hand below,
    // so root is always the layout's own top view rather than the parent that inflate returns when
    // it attaches.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is called on it
    // directly; with a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind so inflated views and externally supplied views go through the same
    // lookups and the same failure path.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the activity_main IDs, including one inflated elsewhere;
   * each lookup goes through ViewBindings.findChildViewById, and its result is assigned to a typed
   * local.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return at its end and
    // falling through to the throw. id is set before each lookup, so after a break it holds the
    // absent view's ID. For example, if btnAspectRatio is found but btnAspectRatioMovie is not, id
    // equals R.id.btnAspectRatioMovie at the break, and no later view is checked even if others
    // are also absent.
    missingId: {
      id = R.id.btnAspectRatio;
      // findChildViewById is generic, so assigning its result to a Button local inserts a cast. A
      // view with this ID of an unrelated class throws ClassCastException here instead of the
      // missing-view NullPointerException.
      Button btnAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnAspectRatio == null) {
        break missingId;
      }

      id = R.id.btnAspectRatioMovie;
      Button btnAspectRatioMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnAspectRatioMovie == null) {
        break missingId;
      }

      id = R.id.btnCloseControls;
      ImageButton btnCloseControls = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseControls == null) {
        break missingId;
      }

      id = R.id.btnControlsMenu;
      ImageButton btnControlsMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnControlsMenu == null) {
        break missingId;
      }

      id = R.id.btnForward10;
      ImageButton btnForward10 = ViewBindings.findChildViewById(rootView, id);
      if (btnForward10 == null) {
        break missingId;
      }

      id = R.id.btnNextZap;
      Button btnNextZap = ViewBindings.findChildViewById(rootView, id);
      if (btnNextZap == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnPrevZap;
      Button btnPrevZap = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevZap == null) {
        break missingId;
      }

      id = R.id.btnRetryOffline;
      Button btnRetryOffline = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryOffline == null) {
        break missingId;
      }

      id = R.id.btnRewind10;
      ImageButton btnRewind10 = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind10 == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnStopStream;
      ImageButton btnStopStream = ViewBindings.findChildViewById(rootView, id);
      if (btnStopStream == null) {
        break missingId;
      }

      id = R.id.btnToggleDrawer;
      ImageButton btnToggleDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleDrawer == null) {
        break missingId;
      }

      id = R.id.bufferingProgress;
      ProgressBar bufferingProgress = ViewBindings.findChildViewById(rootView, id);
      if (bufferingProgress == null) {
        break missingId;
      }

      id = R.id.controlsBottom;
      LinearLayout controlsBottom = ViewBindings.findChildViewById(rootView, id);
      if (controlsBottom == null) {
        break missingId;
      }

      id = R.id.controlsCenter;
      LinearLayout controlsCenter = ViewBindings.findChildViewById(rootView, id);
      if (controlsCenter == null) {
        break missingId;
      }

      id = R.id.controlsHeader;
      LinearLayout controlsHeader = ViewBindings.findChildViewById(rootView, id);
      if (controlsHeader == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutLiveStatus;
      LinearLayout layoutLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveStatus == null) {
        break missingId;
      }

      id = R.id.layoutMovieSeekOsd;
      LinearLayout layoutMovieSeekOsd = ViewBindings.findChildViewById(rootView, id);
      if (layoutMovieSeekOsd == null) {
        break missingId;
      }

      id = R.id.layoutMovieTimeline;
      LinearLayout layoutMovieTimeline = ViewBindings.findChildViewById(rootView, id);
      if (layoutMovieTimeline == null) {
        break missingId;
      }

      id = R.id.layoutOfflineBanner;
      LinearLayout layoutOfflineBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfflineBanner == null) {
        break missingId;
      }

      id = R.id.layoutOsd;
      LinearLayout layoutOsd = ViewBindings.findChildViewById(rootView, id);
      if (layoutOsd == null) {
        break missingId;
      }

      id = R.id.layoutPlayerControls;
      // The only RelativeLayout lookup; changing this container's class in the layout requires
      // changing the field, parameter and local types together.
      RelativeLayout layoutPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerControls == null) {
        break missingId;
      }

      id = R.id.layoutSidebar;
      LinearLayout layoutSidebar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSidebar == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressSeekMovie;
      ProgressBar progressSeekMovie = ViewBindings.findChildViewById(rootView, id);
      if (progressSeekMovie == null) {
        break missingId;
      }

      id = R.id.recyclerCategories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategories == null) {
        break missingId;
      }

      id = R.id.recyclerChannels;
      RecyclerView recyclerChannels = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChannels == null) {
        break missingId;
      }

      id = R.id.seekBarMovie;
      SeekBar seekBarMovie = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMovie == null) {
        break missingId;
      }

      id = R.id.tabAdultLive;
      TextView tabAdultLive = ViewBindings.findChildViewById(rootView, id);
      if (tabAdultLive == null) {
        break missingId;
      }

      id = R.id.tabAdultMovies;
      TextView tabAdultMovies = ViewBindings.findChildViewById(rootView, id);
      if (tabAdultMovies == null) {
        break missingId;
      }

      id = R.id.tabLive;
      TextView tabLive = ViewBindings.findChildViewById(rootView, id);
      if (tabLive == null) {
        break missingId;
      }

      id = R.id.tabMovies;
      TextView tabMovies = ViewBindings.findChildViewById(rootView, id);
      if (tabMovies == null) {
        break missingId;
      }

      id = R.id.tvChannelCount;
      TextView tvChannelCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelCount == null) {
        break missingId;
      }

      id = R.id.tvControlsSubtitle;
      TextView tvControlsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvControlsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvControlsTitle;
      TextView tvControlsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvControlsTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvOfflineChannelName;
      TextView tvOfflineChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineChannelName == null) {
        break missingId;
      }

      id = R.id.tvOfflineMessage;
      TextView tvOfflineMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineMessage == null) {
        break missingId;
      }

      id = R.id.tvOsdCategory;
      TextView tvOsdCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvOsdCategory == null) {
        break missingId;
      }

      id = R.id.tvOsdChannelName;
      TextView tvOsdChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvOsdChannelName == null) {
        break missingId;
      }

      id = R.id.tvOsdLink;
      TextView tvOsdLink = ViewBindings.findChildViewById(rootView, id);
      if (tvOsdLink == null) {
        break missingId;
      }

      id = R.id.tvSeekCurrentTime;
      TextView tvSeekCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvSeekDelta;
      TextView tvSeekDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekDelta == null) {
        break missingId;
      }

      id = R.id.tvSeekTitle;
      TextView tvSeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekTitle == null) {
        break missingId;
      }

      id = R.id.tvSeekTotalDuration;
      TextView tvSeekTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekTotalDuration == null) {
        break missingId;
      }

      id = R.id.tvSyncBadge;
      TextView tvSyncBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncBadge == null) {
        break missingId;
      }

      id = R.id.tvTotalDuration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.viewPlayerTouch;
      // Typed View, so this check can fail only because the view is absent, never because of its
      // class.
      View viewPlayerTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerTouch == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root's class is checked only by this cast, so a
      // wrong root class is detected after all child lookups have succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnAspectRatio,
          btnAspectRatioMovie, btnCloseControls, btnControlsMenu, btnForward10, btnNextZap,
          btnPlayPause, btnPrevZap, btnRetryOffline, btnRewind10, btnSettings, btnStopStream,
          btnToggleDrawer, bufferingProgress, controlsBottom, controlsCenter, controlsHeader,
          etSearch, layoutLiveStatus, layoutMovieSeekOsd, layoutMovieTimeline, layoutOfflineBanner,
          layoutOsd, layoutPlayerControls, layoutSidebar, playerView, progressSeekMovie,
          recyclerCategories, recyclerChannels, seekBarMovie, tabAdultLive, tabAdultMovies, tabLive,
          tabMovies, tvChannelCount, tvControlsSubtitle, tvControlsTitle, tvCurrentTime,
          tvOfflineChannelName, tvOfflineMessage, tvOsdCategory, tvOsdChannelName, tvOsdLink,
          tvSeekCurrentTime, tvSeekDelta, tvSeekTitle, tvSeekTotalDuration, tvSyncBadge,
          tvTotalDuration, viewPlayerTouch);
    }
    // getResourceName turns the integer ID back into a package:type/name string, for example one
    // ending in id/btnAspectRatioMovie, so the message names the view rather than a raw number.
    // This local shares its name with the label, which compiles because labels and variables live
    // in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and of both inflate overloads need no
    // throws clause; a layout that lacks a view fails when binding, not later when the field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
