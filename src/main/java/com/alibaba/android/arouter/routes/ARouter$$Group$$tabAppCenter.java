/*
 * Builds the ARouter route table for the tabappcenter group: loadInto fills a map the caller
 * passes in, with one entry per screen, keyed by route path. Each entry pairs a path key with the
 * activity or fragment class it opens, its route type, a lowercased copy of the path, the group
 * name, and settings for parameter types, priority and extra that every entry here shares. The
 * class holds no state of its own and only writes into the map it is handed. Calling loadInto a
 * second time replaces the same 57 keys with freshly built entries that hold the same values.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrofen.module_center.EditAppCenterActivity;
import com.ralrofen.module_center.TabAppCenter;
import com.ralrofen.module_center.angle_fund.AngleFundActivity;
import com.ralrofen.module_center.body.EditBodyShapeActivity;
import com.ralrofen.module_center.body.KeepBodyShapeActivity;
import com.ralrofen.module_center.bottle.DriftBottleActivity;
import com.ralrofen.module_center.bottle.DriftBottlePostActivity;
import com.ralrofen.module_center.bottle.DriftBottleReplyActivity;
import com.ralrofen.module_center.bottle.DriftBottleReplySettingActivity;
import com.ralrofen.module_center.careerlist.BusinessCareerActivity;
import com.ralrofen.module_center.careerlist.EditCareerActivity;
import com.ralrofen.module_center.datinggallery.DatingGalleryActivity;
import com.ralrofen.module_center.discreet.DiscreetIconsActivity;
import com.ralrofen.module_center.experience.MyExperienceActivity;
import com.ralrofen.module_center.firstdateidea.FirstDateIdeaActivity;
import com.ralrofen.module_center.help.DetailHelpCenterActivity;
import com.ralrofen.module_center.help.HelpCenterActivity;
import com.ralrofen.module_center.idea.ValuableIdeaActivity;
import com.ralrofen.module_center.idea.ValuableIdeaGuideActivity;
import com.ralrofen.module_center.inspirational.AddInspirationalStoryActivity;
import com.ralrofen.module_center.inspirational.InspirationalStoryActivity;
import com.ralrofen.module_center.inspirational.StdInspirationalDetailsActivity;
import com.ralrofen.module_center.joke.EditFriendlyJokesActivity;
import com.ralrofen.module_center.joke.FriendlyJokesActivity;
import com.ralrofen.module_center.joke.FriendlyJokesDetailsActivity;
import com.ralrofen.module_center.joke.UserFriendlyJokesActivity;
import com.ralrofen.module_center.match_not.MatchOrNotActivity;
import com.ralrofen.module_center.millionairetest.MillionaireQuesListFragment;
import com.ralrofen.module_center.millionairetest.MillionaireTestActivity;
import com.ralrofen.module_center.millionairetest.MillionaireTestMainFragment;
import com.ralrofen.module_center.millionairetest.MillionaireTestResultFragment;
import com.ralrofen.module_center.morestory.DetailMoreInfoActivity;
import com.ralrofen.module_center.morestory.MoreInfoStoryActivity;
import com.ralrofen.module_center.mycareer.EditStoryActivity;
import com.ralrofen.module_center.mycareer.MyCareerStoriesActivity;
import com.ralrofen.module_center.pet.PetFeedActivity;
import com.ralrofen.module_center.quotes.QuotesEditActivity;
import com.ralrofen.module_center.quotes.QuotesListActivity;
import com.ralrofen.module_center.recommend.EditRecommendCommunityActivity;
import com.ralrofen.module_center.recommend.RecommendCommunityActivity;
import com.ralrofen.module_center.showoff.ShowOffYourPicsActivity;
import com.ralrofen.module_center.showoff.ShowOffYourPicsAddActivity;
import com.ralrofen.module_center.showoff.ShowOffYourPicsDetailActivity;
import com.ralrofen.module_center.social_badges.SocialMediaBadgesActivity;
import com.ralrofen.module_center.social_badges.SocialMediaBadgesDetailActivity;
import com.ralrofen.module_center.std.STDActivity;
import com.ralrofen.module_center.std.StdDetailsActivity;
import com.ralrofen.module_center.std.SubmitAnonymousQuestionsActivity;
import com.ralrofen.module_center.success_story.ShowYourStoryActivity;
import com.ralrofen.module_center.success_story.SuccessStoryInfoActivity;
import com.ralrofen.module_center.success_story.SuccessStoryListActivity;
import com.ralrofen.module_center.treatment.AddTreatmentStoryActivity;
import com.ralrofen.module_center.treatment.StdTreatmentStoryActivity;
import com.ralrofen.module_center.treatment.StdTreatmentStoryDetailsActivity;
import com.ralrofen.module_center.wedding.UnscaleWeddingActivity;
import com.ralrofen.module_center.wish.EditMyWishActivity;
import com.ralrofen.module_center.wish.MyWishListActivity;

import java.util.Map;

/**
 * Implements IRouteGroup so the router can load this group's routes only when it needs them,
 * rather than all at once. This group's data lives entirely in the body of loadInto, and the class
 * has no fields.
 */
public class ARouter$$Group$$tabAppCenter implements IRouteGroup {
  /**
   * Adds 57 routes to atlas with plain put calls. It never reads, clears or checks the map first,
   * so entries already stored under these keys are overwritten, and keys from other groups are
   * left alone. A null atlas fails with a NullPointerException on the first put, before any route
   * is stored. Insertion order carries no meaning beyond what the map type itself keeps. If two
   * lines share a key, only the later one survives, so any new path must be unique within this
   * method.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments follow RouteMeta.build's order: route type, target class, path, group,
    // parameter-type map, priority, extra. For example, key "/tabAppCenter/angleFund" maps to an
    // ACTIVITY opening AngleFundActivity. It stores path "/tabappcenter/anglefund" and group
    // "tabappcenter", with null for parameter types, -1 for priority and Integer.MIN_VALUE for
    // extra. Every line below uses the same group and the same last three arguments. When adding a
    // route, keep the lowercased path and the group in step with the key.
    atlas.put("/tabAppCenter/angleFund", RouteMeta.build(RouteType.ACTIVITY, AngleFundActivity.class, "/tabappcenter/anglefund", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // TabAppCenter is registered as a FRAGMENT route, not an ACTIVITY. Code that looks up this
    // path gets a fragment to place in its own layout, not a screen to start. It is one of four
    // FRAGMENT entries in this method. The rest are activities.
    atlas.put("/tabAppCenter/appCenter", RouteMeta.build(RouteType.FRAGMENT, TabAppCenter.class, "/tabappcenter/appcenter", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/business_career", RouteMeta.build(RouteType.ACTIVITY, BusinessCareerActivity.class, "/tabappcenter/business_career", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/dating_gallery", RouteMeta.build(RouteType.ACTIVITY, DatingGalleryActivity.class, "/tabappcenter/dating_gallery", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/discreet_icons", RouteMeta.build(RouteType.ACTIVITY, DiscreetIconsActivity.class, "/tabappcenter/discreet_icons", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // The key is spelled "draftBottle", while the class is DriftBottleActivity. Callers must use
    // the key exactly as written, with its capitals. The same spelling is used by draftReply,
    // draftReplySetting and postDraftBottle further down.
    atlas.put("/tabAppCenter/draftBottle", RouteMeta.build(RouteType.ACTIVITY, DriftBottleActivity.class, "/tabappcenter/draftbottle", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/draftReply", RouteMeta.build(RouteType.ACTIVITY, DriftBottleReplyActivity.class, "/tabappcenter/draftreply", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/draftReplySetting", RouteMeta.build(RouteType.ACTIVITY, DriftBottleReplySettingActivity.class, "/tabappcenter/draftreplysetting", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // The key keeps the camel-case "editAppCenter", and the stored path is
    // "/tabappcenter/editappcenter". A lookup by key has to use the mixed-case form, because the
    // map is keyed by the first argument to put.
    atlas.put("/tabAppCenter/editAppCenter", RouteMeta.build(RouteType.ACTIVITY, EditAppCenterActivity.class, "/tabappcenter/editappcenter", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/editLifeWish", RouteMeta.build(RouteType.ACTIVITY, EditMyWishActivity.class, "/tabappcenter/editlifewish", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/edit_body_shape", RouteMeta.build(RouteType.ACTIVITY, EditBodyShapeActivity.class, "/tabappcenter/edit_body_shape", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/edit_career_list", RouteMeta.build(RouteType.ACTIVITY, EditCareerActivity.class, "/tabappcenter/edit_career_list", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/edit_friendly_jokes", RouteMeta.build(RouteType.ACTIVITY, EditFriendlyJokesActivity.class, "/tabappcenter/edit_friendly_jokes", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/edit_my_career_stories", RouteMeta.build(RouteType.ACTIVITY, EditStoryActivity.class, "/tabappcenter/edit_my_career_stories", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/edit_recommend_community", RouteMeta.build(RouteType.ACTIVITY, EditRecommendCommunityActivity.class, "/tabappcenter/edit_recommend_community", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/first_date_idea", RouteMeta.build(RouteType.ACTIVITY, FirstDateIdeaActivity.class, "/tabappcenter/first_date_idea", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/friendly_jokes", RouteMeta.build(RouteType.ACTIVITY, FriendlyJokesActivity.class, "/tabappcenter/friendly_jokes", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/help_center", RouteMeta.build(RouteType.ACTIVITY, HelpCenterActivity.class, "/tabappcenter/help_center", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/help_center_detail", RouteMeta.build(RouteType.ACTIVITY, DetailHelpCenterActivity.class, "/tabappcenter/help_center_detail", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // The path segment "innovation_idea" leads to ValuableIdeaActivity, and
    // "innovation_idea_guide" on the next line leads to ValuableIdeaGuideActivity. A route's key
    // does not follow its class name, so search for the key string, not the class, when tracing a
    // navigation call.
    atlas.put("/tabAppCenter/innovation_idea", RouteMeta.build(RouteType.ACTIVITY, ValuableIdeaActivity.class, "/tabappcenter/innovation_idea", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/innovation_idea_guide", RouteMeta.build(RouteType.ACTIVITY, ValuableIdeaGuideActivity.class, "/tabappcenter/innovation_idea_guide", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/jokes_details", RouteMeta.build(RouteType.ACTIVITY, FriendlyJokesDetailsActivity.class, "/tabappcenter/jokes_details", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/keep_body_shape", RouteMeta.build(RouteType.ACTIVITY, KeepBodyShapeActivity.class, "/tabappcenter/keep_body_shape", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // "lifeWishList" opens MyWishListActivity, and "editLifeWish" above opens EditMyWishActivity.
    // Keys and class names differ in wording here too.
    atlas.put("/tabAppCenter/lifeWishList", RouteMeta.build(RouteType.ACTIVITY, MyWishListActivity.class, "/tabappcenter/lifewishlist", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // This and the entries for main_millionaire_test and millionaire_test_queslist are FRAGMENT
    // routes. Only "millionaire_test" in this family is an ACTIVITY. The fragments are fetched by
    // their own paths, separately from the activity route.
    atlas.put("/tabAppCenter/main_millionaire_result", RouteMeta.build(RouteType.FRAGMENT, MillionaireTestResultFragment.class, "/tabappcenter/main_millionaire_result", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/main_millionaire_test", RouteMeta.build(RouteType.FRAGMENT, MillionaireTestMainFragment.class, "/tabappcenter/main_millionaire_test", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/matchOrNotImage", RouteMeta.build(RouteType.ACTIVITY, MatchOrNotActivity.class, "/tabappcenter/matchornotimage", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // "/tabAppCenter/millionaire_test" is the one ACTIVITY route among the millionaire entries. It
    // has its own key, distinct from the three fragment keys, so looking up any of them does not
    // disturb the others.
    atlas.put("/tabAppCenter/millionaire_test", RouteMeta.build(RouteType.ACTIVITY, MillionaireTestActivity.class, "/tabappcenter/millionaire_test", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/millionaire_test_queslist", RouteMeta.build(RouteType.FRAGMENT, MillionaireQuesListFragment.class, "/tabappcenter/millionaire_test_queslist", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/moreInfoStory", RouteMeta.build(RouteType.ACTIVITY, MoreInfoStoryActivity.class, "/tabappcenter/moreinfostory", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/more_info_detail", RouteMeta.build(RouteType.ACTIVITY, DetailMoreInfoActivity.class, "/tabappcenter/more_info_detail", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/my_career_stories", RouteMeta.build(RouteType.ACTIVITY, MyCareerStoriesActivity.class, "/tabappcenter/my_career_stories", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/my_experience", RouteMeta.build(RouteType.ACTIVITY, MyExperienceActivity.class, "/tabappcenter/my_experience", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/petFeed", RouteMeta.build(RouteType.ACTIVITY, PetFeedActivity.class, "/tabappcenter/petfeed", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/postDraftBottle", RouteMeta.build(RouteType.ACTIVITY, DriftBottlePostActivity.class, "/tabappcenter/postdraftbottle", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/quotes_edit", RouteMeta.build(RouteType.ACTIVITY, QuotesEditActivity.class, "/tabappcenter/quotes_edit", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/quotes_list", RouteMeta.build(RouteType.ACTIVITY, QuotesListActivity.class, "/tabappcenter/quotes_list", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/recommend_community", RouteMeta.build(RouteType.ACTIVITY, RecommendCommunityActivity.class, "/tabappcenter/recommend_community", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/showOffYourPics", RouteMeta.build(RouteType.ACTIVITY, ShowOffYourPicsActivity.class, "/tabappcenter/showoffyourpics", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/showOffYourPicsAdd", RouteMeta.build(RouteType.ACTIVITY, ShowOffYourPicsAddActivity.class, "/tabappcenter/showoffyourpicsadd", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/showOffYourPicsDetails", RouteMeta.build(RouteType.ACTIVITY, ShowOffYourPicsDetailActivity.class, "/tabappcenter/showoffyourpicsdetails", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/show_your_story", RouteMeta.build(RouteType.ACTIVITY, ShowYourStoryActivity.class, "/tabappcenter/show_your_story", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/socialMediaBadges", RouteMeta.build(RouteType.ACTIVITY, SocialMediaBadgesActivity.class, "/tabappcenter/socialmediabadges", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/socialMediaBadgesDetail", RouteMeta.build(RouteType.ACTIVITY, SocialMediaBadgesDetailActivity.class, "/tabappcenter/socialmediabadgesdetail", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // "/tabAppCenter/std" is a prefix of several longer keys such as "std_details" and
    // "std_story". They do not clash, because map lookup matches whole strings, not prefixes.
    atlas.put("/tabAppCenter/std", RouteMeta.build(RouteType.ACTIVITY, STDActivity.class, "/tabappcenter/std", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/std_details", RouteMeta.build(RouteType.ACTIVITY, StdDetailsActivity.class, "/tabappcenter/std_details", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/std_inspirational_story", RouteMeta.build(RouteType.ACTIVITY, InspirationalStoryActivity.class, "/tabappcenter/std_inspirational_story", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // This path has a third segment, "/add", under "std_inspirational_story". The group is still
    // "tabappcenter", taken from the first segment, so it stays in this table. The parent key on
    // the previous line and this one are separate entries. Removing one leaves the other
    // reachable.
    atlas.put("/tabAppCenter/std_inspirational_story/add", RouteMeta.build(RouteType.ACTIVITY, AddInspirationalStoryActivity.class, "/tabappcenter/std_inspirational_story/add", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/std_inspirational_story/details", RouteMeta.build(RouteType.ACTIVITY, StdInspirationalDetailsActivity.class, "/tabappcenter/std_inspirational_story/details", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // "std_story" opens StdTreatmentStoryActivity, and its "/add" and "/details" children on the
    // next two lines open AddTreatmentStoryActivity and StdTreatmentStoryDetailsActivity. This
    // uses the same three-level path layout as the inspirational-story routes above.
    atlas.put("/tabAppCenter/std_story", RouteMeta.build(RouteType.ACTIVITY, StdTreatmentStoryActivity.class, "/tabappcenter/std_story", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/std_story/add", RouteMeta.build(RouteType.ACTIVITY, AddTreatmentStoryActivity.class, "/tabappcenter/std_story/add", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/std_story/details", RouteMeta.build(RouteType.ACTIVITY, StdTreatmentStoryDetailsActivity.class, "/tabappcenter/std_story/details", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // "std_submit" opens SubmitAnonymousQuestionsActivity. Its entry is built the same way as the
    // others, with null parameter types, -1 priority and Integer.MIN_VALUE extra.
    atlas.put("/tabAppCenter/std_submit", RouteMeta.build(RouteType.ACTIVITY, SubmitAnonymousQuestionsActivity.class, "/tabappcenter/std_submit", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/success_story", RouteMeta.build(RouteType.ACTIVITY, SuccessStoryListActivity.class, "/tabappcenter/success_story", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // The list route "success_story" and this detail route are separate keys. The detail screen
    // can be opened directly by its own path without going through the list route first.
    atlas.put("/tabAppCenter/success_story_info_detail", RouteMeta.build(RouteType.ACTIVITY, SuccessStoryInfoActivity.class, "/tabappcenter/success_story_info_detail", "tabappcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/tabAppCenter/unscaleWedding", RouteMeta.build(RouteType.ACTIVITY, UnscaleWeddingActivity.class, "/tabappcenter/unscalewedding", "tabappcenter", null, -1, Integer.MIN_VALUE));
    // This is the last put. The method then returns with no result and no other side effect; the
    // caller's map is its only output. Any route added below keeps the same argument order and
    // shared values, unless the new screen needs its own parameter types, priority or extra.
    atlas.put("/tabAppCenter/user_friendly_jokes", RouteMeta.build(RouteType.ACTIVITY, UserFriendlyJokesActivity.class, "/tabappcenter/user_friendly_jokes", "tabappcenter", null, -1, Integer.MIN_VALUE));
  }
}
