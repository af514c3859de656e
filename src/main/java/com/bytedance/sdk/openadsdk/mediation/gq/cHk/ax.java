/*
 * An abstract base for one mediation ad-loading session: it keeps loaded ad contexts in four pools
 * (fw, YM_2, ZMn_2, BPf), sends a server-bidding request through a loader, and then restarts the
 * waterfall, calls back success through vA(), or fails through pFY(gb_2, ...). The bidding
 * callback records a status in Db_3, copies the server's configs into pn_2 and rebuilds the level
 * map jK_3 and level list kf through gb(List, boolean) before Db() restarts loading. lw holds
 * request metadata and eo tracks pending loads. kf() decides from pool sizes, pst() and pn()
 * whether success can be called back.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.cHk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.Is.Db;
import com.bytedance.sdk.openadsdk.mediation.Is.Wm;
import com.bytedance.sdk.openadsdk.mediation.Is.YM;
import com.bytedance.sdk.openadsdk.mediation.Rct.id.PP_2;
import com.bytedance.sdk.openadsdk.mediation.gq.Ofk.Is;
import com.bytedance.sdk.openadsdk.mediation.gq.Ofk.Rct;
import com.bytedance.sdk.openadsdk.mediation.gq.Ofk.id;
import com.bytedance.sdk.openadsdk.mediation.gq.Ofk.kf;
import com.bytedance.sdk.openadsdk.mediation.pFY.ax_2;
import com.bytedance.sdk.openadsdk.mediation.pFY.gb_2;
import com.bytedance.sdk.openadsdk.mediation.pFY.gq_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ax {
   /**
    * When either this flag or pFY_3 is set, the bidding callback returns right after setting Db_3,
    * so neither success nor failure is sent from there.
    */
   protected final AtomicBoolean gb_4 = new AtomicBoolean(false);
   protected final AtomicBoolean pFY_3 = new AtomicBoolean(false);
   protected final AtomicBoolean ax_3 = new AtomicBoolean(false);
   /**
    * Server-bidding status: -1 before any request, 0 once gb(Context, ...) starts one, 1 for a
    * response with configs, 2 otherwise; eo() and ED() read it.
    */
   protected int Db_3 = -1;
   /**
    * Configs from the last bidding response with configs; the whole list is replaced on each such
    * response and checked by pFY(String).
    */
   protected final List<kf> pn_2 = new CopyOnWriteArrayList<kf>();
   /**
    * Ordinary responded ads; gb(List) moves those missing from the bidding list into BPf, and they
    * count with fw toward MW().
    */
   protected List<com.bytedance.sdk.openadsdk.mediation.ax.ax> YM_2 = new CopyOnWriteArrayList<com.bytedance.sdk.openadsdk.mediation.ax.ax>();
   /**
    * Ads listed by rpe() and ixo(); pFY(List) reports each one that is not among the winners as a
    * low-price loss.
    */
   protected List<com.bytedance.sdk.openadsdk.mediation.ax.ax> ZMn_2 = new CopyOnWriteArrayList<com.bytedance.sdk.openadsdk.mediation.ax.ax>();
   /**
    * Counted alone against pst() in oD() and kf(), and always placed ahead of the other pools by
    * rpe().
    */
   protected final List<com.bytedance.sdk.openadsdk.mediation.ax.ax> fw = new CopyOnWriteArrayList<com.bytedance.sdk.openadsdk.mediation.ax.ax>();
   /**
    * Ads moved out of YM_2 by gb(List); OR() returns only this pool.
    */
   protected List<com.bytedance.sdk.openadsdk.mediation.ax.ax> BPf = new CopyOnWriteArrayList<com.bytedance.sdk.openadsdk.mediation.ax.ax>();
   protected AtomicBoolean bwT;
   protected boolean Wm_2;
   protected Rct lw;
   protected boolean Is_3;
   protected boolean LQ_3;
   protected ax_2 Ofk;
   protected Ofk eo;
   /**
    * Level number to configs, rebuilt by gb(List, boolean); gb(ax) uses it to find an ad's level.
    */
   protected Map<Integer, List<kf>> jK_3;
   /**
    * Level keys taken from jK_3, pruned by Xia() and then handed to pFY.gb and eo.
    */
   protected List<Integer> kf;
   /**
    * Once set, pn() returns true whenever client bidding is on.
    */
   protected final AtomicBoolean rpe;
   protected List<Is> oD;
   protected boolean ixo;
   protected int OR_2;
   protected Map<String, com.bytedance.sdk.openadsdk.mediation.gb.jK> pst;
   protected boolean Rct_3;
   /**
    * Gets the raw config list, even when it is null, at the start of gb(List, boolean).
    */
   protected final com.bytedance.sdk.openadsdk.mediation.gq.gb.pFY MW;
   protected Map<String, Object> CJb_2;
   protected String cHk_3;
   protected double id_3;
   protected com.bytedance.sdk.openadsdk.mediation.pFY.gq.pFY.pFY lK;
   protected com.bytedance.sdk.openadsdk.mediation.gq.Ofk.jK gq_3;
   protected Handler Czi_3;
   protected int ED;

   public ax() {
      this.eo = new Ofk();
      this.bwT = new AtomicBoolean(false);
      this.Wm_2 = true;
      this.lw = new Rct();
      this.rpe = new AtomicBoolean(false);
      this.ixo = false;
      this.OR_2 = 0;
      this.pst = new ConcurrentHashMap<String, com.bytedance.sdk.openadsdk.mediation.gb.jK>();
      this.MW = new com.bytedance.sdk.openadsdk.mediation.gq.gb.pFY();
      this.CJb_2 = new HashMap<String, Object>();
   }

   /**
    * Marks bidding as in flight (Db_3 = 0, lw.gq = true), packs the listener, requested ads,
    * request info gq_3 and reload flag into loader params, and routes the loader's answer into the
    * private gb callback below.
    */
   public void gb(Context context, final ax_2 listener, final List<kf> ads, boolean isReload) {
      com.bytedance.sdk.openadsdk.mediation.gq.ax.gq loader = new com.bytedance.sdk.openadsdk.mediation.gq.ax.jK();
      this.Db_3 = 0;
      if (this.lw != null) {
         this.lw.gq = true;
      }

      com.bytedance.sdk.openadsdk.mediation.gq.ax.pFY params = new com.bytedance.sdk.openadsdk.mediation.gq.ax.pFY();
      params.gb = listener;
      params.pFY = ads;
      params.gq = this.gq_3;
      params.cHk = isReload;
      // With no listener this field falls back to 1.
      params.jK = listener != null ? listener.iwK() : 1;
      loader.gb(this.pst, context, params, new com.bytedance.sdk.openadsdk.mediation.gq.ax.gq.gb() {
         @Override
         public void gb(com.bytedance.sdk.openadsdk.mediation.gq.ax.gb result, id reportInfo) {
            ax.this.gb(listener, ads, result, reportInfo);
         }
      });
   }

   // Handles the server-bidding response and decides whether to restart the waterfall or call back.
   private void gb(ax_2 listener, List<kf> requestAds, com.bytedance.sdk.openadsdk.mediation.gq.ax.gb result, id reportInfo) {
      // lw.gb keeps its old value when the result is missing or result.ax is empty; Wm() and bwT()
      // read it.
      if (this.lw != null && result != null && !TextUtils.isEmpty(result.ax)) {
         this.lw.gb = result.ax;
      }

      String requestId = null;

      com.bytedance.sdk.openadsdk.mediation.gq.Ofk.jK requestInfo = this.gq_3;
      if(requestInfo != null){
         requestId = requestInfo.UF();
      }

      // Reporting happens only for a non-null result; eo.gb() is sent as 1 or 0.
      if (result != null) {
         this.oD = result.id;
         boolean loading = this.eo.gb();
         com.bytedance.sdk.openadsdk.mediation.Ofk.cHk.gb(listener, result.jK, result.cHk, requestId, result.ax, loading ? 1 : 0, result.Czi, result.Ofk, result.id, reportInfo);
      }

      // eo.gb(null) is called once per requested ad, so three requested ads give three calls and a
      // null list gives none, before eo.gb(0, true).
      int count = requestAds != null ? requestAds.size() : 0;

      for(int i = 0; i < count; ++i) {
         this.eo.gb((String)null);
      }

      this.eo.gb(0, true);
      // The success branch needs a non-null result whose config list passes the Wm.gb check;
      // setting Db_3 to 1 makes ED() true, which pFY(String) relies on.
      if (result != null && !Wm.gb(result.gb)) {
         this.Db_3 = 1;
         if (this.gb_4.get() || this.pFY_3.get()) {
            return;
         }

         // Queued messages 4, 1 and 3 are dropped so that steps scheduled for the earlier pass do
         // not run while the pools are rebuilt.
         if (this.Czi_3 != null) {
            this.Czi_3.removeMessages(4);
            this.Czi_3.removeMessages(1);
            this.Czi_3.removeMessages(3);
         }

         this.pn_2.clear();
         if (result.gb != null) {
            this.pn_2.addAll(result.gb);
         }

         // Without request info the level map is not rebuilt, so the later Db() restart uses
         // whatever jK_3 and kf already hold.
         if (this.gq_3 != null) {
            this.gb(this.pn_2, this.gq_3.gq());
         }

         // With no bidding configs left the outcome depends on the pools: all empty fails with
         // code 0x00004E25, client bidding off gives success, client bidding on gives success only
         // when pn() agrees, and otherwise nothing is sent yet.
         boolean hasServerBid = !Wm.gb(this.pn_2);
         if (!hasServerBid) {
            StringBuilder sb = new StringBuilder();
            PP_2.POPP(this.cHk_3, "serverBidding response ......... There is no P layer, and ordinary advertisements have not won ..... directly", "PAGMediationSDK", sb);
            boolean hasCache = false;
            if (this.fw != null && this.fw.size() > 0) {
               hasCache = true;
            } else if (this.YM_2 != null && this.YM_2.size() > 0) {
               hasCache = true;
            } else if (this.ZMn_2 != null && this.ZMn_2.size() > 0) {
               hasCache = true;
            } else if (this.BPf != null && this.BPf.size() > 0) {
               hasCache = true;
            }

            if (!hasCache) {
               this.pFY(new gb_2(0x00004E25, gb_2.gb(0x00004E25)), null);
            } else if (!this.Is_3) {
               com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gq("PAGMediationSDK", com.bytedance.sdk.openadsdk.mediation.gb.ax.ax.gb(this.cHk_3) + "No client bidding....Successful callback....");
               this.vA();
            } else if (this.pn()) {
               com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gq("PAGMediationSDK", com.bytedance.sdk.openadsdk.mediation.gb.ax.ax.gb(this.cHk_3) + "If there is client bidding and the conditions for triggering a successful callback are met, then a successful callback is given....");
               this.vA();
            }
         } else {
            // Bidding configs exist, so the waterfall restarts at level 0 through Db().
            com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gq("PAGMediationSDK", com.bytedance.sdk.openadsdk.mediation.gb.ax.ax.gb(this.cHk_3) + "serverBidding responds back.......Start requesting waterFallConfig from scratch");
            this.Db();
         }
      } else {
         // A null result or an empty config list lands here with status 2.
         this.Db_3 = 2;
         if (this.gb_4.get() || this.pFY_3.get()) {
            return;
         }

         StringBuilder sb = new StringBuilder();
         PP_2.POPP(this.cHk_3, "serverBidding response failed .........", "PAGMediationSDK", sb);
         // Loading counts as finished only when eo.gb() is false and eo.Czi() is true; then empty
         // pools fail with 0x0000271D if gq_3.cHk() holds, else with 0x00004E25, and any cached ad
         // gives success; otherwise kf() checks whether the pools already suffice.
         if (!this.eo.gb() && this.eo.Czi()) {
            StringBuilder sb1 = new StringBuilder();
            PP_2.POPP(this.cHk_3, "all ads have been loaded ...", "PAGMediationSDK", sb1);

            boolean hasCache = false;
            if (this.fw != null && this.fw.size() > 0) {
               hasCache = true;
            } else if (this.YM_2 != null && this.YM_2.size() > 0) {
               hasCache = true;
            } else if (this.ZMn_2 != null && this.ZMn_2.size() > 0) {
               hasCache = true;
            } else if (this.BPf != null && this.BPf.size() > 0) {
               hasCache = true;
            }

            if (!hasCache) {
               if (this.gq_3 != null && this.gq_3.cHk()) {
                  this.pFY(new gb_2(0x0000271D, gb_2.gb(0x0000271D)), null);
               } else {
                  this.pFY(new gb_2(0x00004E25, gb_2.gb(0x00004E25)), null);
               }
            } else {
               com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gq("PAGMediationSDK", com.bytedance.sdk.openadsdk.mediation.gb.ax.ax.gb(this.cHk_3) + "exchange's response failed and all advertisements have been loaded, then successfully recovered ...");
               this.vA();
            }
         } else {
            this.kf();
         }
      }

      // Reached only when neither early return fired, so a set gb_4 or pFY_3 also skips this call.
      if (result != null && result.pFY) {
         com.bytedance.sdk.openadsdk.mediation.gq.Is.ax.gb(com.bytedance.sdk.openadsdk.mediation.gq.gb_2.ax()).gb().pFY(1);
      }
   }

   /**
    * True once bidding has answered, with status 1 or 2.
    */
   public boolean eo() {
      return this.Db_3 > 0;
   }

   /**
    * True only after a bidding response that carried configs.
    */
   public boolean ED() {
      return this.Db_3 == 1;
   }

   /**
    * Sets lw.pFY to 2, the value LQ() returns and Xia() passes to the preload helper.
    */
   public void Is() {
      if (this.lw != null) {
         this.lw.pFY = 2;
      }

   }

   // True when client bidding is off, has already succeeded, or nothing is still pending.
   public boolean pn() {
      if (!this.BPf()) {
         return true;
      } else {
         // With client bidding on, true if rpe is set or eo.pFY() is 0; with client bidding off it
         // is always true.
         return this.rpe.get() ? true : this.eo.pFY() == 0;
      }
   }

   public boolean BPf() {
      return this.Is_3;
   }

   public boolean fw() {
      return this.LQ_3;
   }

   // True if the ad id is not part of a successful server-bidding response.
   public boolean pFY(String adId) {
      if (TextUtils.isEmpty(adId)) {
         return false;
      } else {
         // Applies only when LQ_3 is on and bidding succeeded; for example, with pn_2 holding ids
         // "a" and "b", id "c" gives true and "a" gives false.
         if (this.fw() && this.ED()) {
            Iterator<kf> iterator = this.pn_2.iterator();

            while(iterator.hasNext()) {
               kf ad = iterator.next();
               if (adId.equals(ad.YM())) {
                  return false;
               }
            }

            return true;
         } else {
            return false;
         }
      }
   }

   public boolean CJb() {
     return this.Rct_3;
   }

   public void gb(String requestId) {
      if (this.lw != null) {
         this.lw.ax = requestId;
      }
   }

   public int LQ() {
      // 0 when lw is null.
      return this.lw != null ? this.lw.pFY : 0;
   }

   /**
    * Counts only fw and YM_2 against pst(); with pst() = 2, one fw ad plus one YM_2 ad gives true,
    * and ZMn_2 and BPf never count.
    */
   public boolean MW() {
      int poolSize = this.fw.size();
      return this.YM_2.size() + poolSize >= this.pst();
   }

   public boolean nU() {
      return this.fw.size() != 0 || this.YM_2.size() != 0 || this.ZMn_2.size() != 0 || this.BPf.size() != 0;
   }

   /**
    * BPf, YM_2 and ZMn_2 are joined in that order and passed through Czi.gb before fw is put at
    * index 0, so fw ads always lead and are not touched by that call.
    */
   public List<com.bytedance.sdk.openadsdk.mediation.ax.ax> rpe() {
      List<com.bytedance.sdk.openadsdk.mediation.ax.ax> allAds = new ArrayList<com.bytedance.sdk.openadsdk.mediation.ax.ax>();
      if (!Wm.gb(this.BPf)) {
         allAds.addAll(this.BPf);
      }

      if (!Wm.gb(this.YM_2)) {
         allAds.addAll(this.YM_2);
      }

      if (!Wm.gb(this.ZMn_2)) {
         allAds.addAll(this.ZMn_2);
      }

      Czi.gb(allAds, Czi.gb());
      if (!Wm.gb(this.fw)) {
         allAds.addAll(0, this.fw);
      }

      return allAds;
   }

   /**
    * Collects configs whose ZMn() is 1 or 3 and whose UF() is false; returns null, not an empty
    * list, when there is no request info or its list is empty.
    */
   public List<kf> ZMn() {
      if (this.gq_3 != null && this.gq_3.vA() != null && this.gq_3.vA().size() != 0) {
         List<kf> pendingAds = new ArrayList<kf>();
         Iterator<kf> iterator = this.gq_3.vA().iterator();

         while(iterator.hasNext()) {
            kf ad = iterator.next();
            if (ad != null && !ad.UF() && (ad.ZMn() == 1 || ad.ZMn() == 3)) {
               pendingAds.add(ad);
            }
         }

         return pendingAds;
      } else {
         return null;
      }
   }

   /**
    * Same source as ZMn(), keeping only configs whose ZMn() is 100; null under the same
    * conditions.
    */
   public List<kf> YM() {
      if (this.gq_3 != null && this.gq_3.vA() != null && this.gq_3.vA().size() != 0) {
         List<kf> bidAds = new ArrayList<kf>();
         Iterator<kf> iterator = this.gq_3.vA().iterator();

         while(iterator.hasNext()) {
            kf ad = iterator.next();
            if (ad != null && ad.ZMn() == 100) {
               bidAds.add(ad);
            }
         }

         return bidAds;
      } else {
         return null;
      }
   }

   // Moves responded ordinary ads that are missing from the server-bidding list into BPf.
   public void gb(List<kf> cachedAds) {
      // A null or empty list empties YM_2 outright, so those ads are dropped and not moved to BPf
      // as they are when a list is given.
      if (cachedAds != null && cachedAds.size() != 0) {
         // YM_2 is a CopyOnWriteArrayList, so this iterator works on a snapshot and removing from
         // YM_2 inside the loop does not break it.
         Iterator<com.bytedance.sdk.openadsdk.mediation.ax.ax> iterator = this.YM_2.iterator();

         while(iterator.hasNext()) {
            com.bytedance.sdk.openadsdk.mediation.ax.ax ad = iterator.next();
            boolean found = false;
            Iterator<kf> slotIterator = cachedAds.iterator();

            while(slotIterator.hasNext()) {
               kf slot = slotIterator.next();
               // An ad is kept when its lw() matches some config's YM(); for example, YM_2 {a, b}
               // against configs {b} moves a to BPf and keeps b.
               if (ad != null && slot != null && ad.lw().equals(slot.YM())) {
                  found = true;
                  break;
               }
            }

            if (!found) {
               com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gq("PAGMediationSDK", com.bytedance.sdk.openadsdk.mediation.gb.ax.ax.gb(this.cHk_3) + "Ads that have responded: " + ad.lw() + " are not in the waterFall list of severBidding and need to be removed");
               this.YM_2.remove(ad);
               this.BPf.add(ad);
            }
         }

         StringBuilder sb = new StringBuilder();
         PP_2.PO9(this.cHk_3, sb, "The advertisements that have responded have been filtered by serverBidding: ");
         com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gq("PAGMediationSDK", sb.append(this.YM_2.size()).toString());
      } else {
         this.YM_2.clear();
         StringBuilder sb = new StringBuilder();
         PP_2.PO9(this.cHk_3, sb, "There is no winning ordinary advertisement, ordinary advertisements are all filtered out:");
         com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gq("PAGMediationSDK", sb.append(this.YM_2.size()).toString());
      }
   }

   /**
    * Order matters: the level list is built from jK_3's keys, pruned by Xia(), handed to pFY.gb
    * and eo, then eo gets the configs with the bid and pending subsets, and only then is YM_2
    * filtered against the same list.
    */
   public void gb(List<kf> cachedAds, boolean preL) {
      this.MW.gb(cachedAds);
      if (cachedAds == null) {
         cachedAds = new ArrayList<kf>();
      }

      // preL picks which helper builds the level map; a null map becomes an empty one, so the
      // later loops never see null.
      this.jK_3 = preL ? com.bytedance.sdk.openadsdk.mediation.gq.ax.ax.pFY(cachedAds) : com.bytedance.sdk.openadsdk.mediation.gq.ax.ax.gb(cachedAds);
      if (this.jK_3 == null) {
         this.jK_3 = new HashMap<Integer, List<kf>>();
      }

      this.kf = new ArrayList<Integer>();
      this.kf.addAll(this.jK_3.keySet());
      this.Xia();
      pFY.gb(this.kf);
      this.eo.pFY(this.kf);
      this.eo.gb(cachedAds, this.YM(), this.ZMn());
      this.gb(cachedAds);
   }

   /**
    * Restarts loading; Db() calls it with 0 and false.
    */
   abstract void gb(int totalCount, boolean allowRetry);

   /**
    * After the restart kf() runs at once, so pools that already hold enough ads give success
    * without waiting for new loads.
    */
   public void Db() {
      this.gb(0, false);
      this.kf();
   }

   // Drops already shown ads and emptied levels when preload V3 applies.
   public void Xia() {
      // Runs only when n_() is true, which the base class never returns, and the preload helper
      // reports 3 for this slot and LQ().
      if (this.n_() && com.bytedance.sdk.openadsdk.mediation.gq.gq.pFY.pFY.gb().pFY(this.cHk_3, this.LQ()) == 3) {
         int bidCount = 0;
         int notBidCount = 0;

         for (Map.Entry<Integer, List<kf>> entry : this.jK_3.entrySet()) {
            List<kf> configs = entry.getValue();

            // Walking each list from the end lets configs be removed without skipping the next
            // one.
            for (int i = configs.size() - 1; i >= 0; --i) {
               kf config = configs.get(i);
               if (com.bytedance.sdk.openadsdk.mediation.gq.gb.gb.gb(config.YM())) {
                  com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.pFY("PAGMediationSDK", "ignore shown ad ", config.YM(), "for preL V3");
                  configs.remove(config);
               }

               // ZMn() of 2 counts as bidding and 1 or 3 as not bidding; the counts decide below
               // which bidding flags stay on.
               int bidding = config.ZMn();
               if (bidding == 2) {
                  ++bidCount;
               } else if (bidding == 1 || bidding == 3) {
                  ++notBidCount;
               }
            }
         }

         for (Map.Entry<Integer, List<kf>> entry : this.jK_3.entrySet()) {
            Integer level = entry.getKey();
            List<kf> configs = entry.getValue();
            if (configs.isEmpty()) {
               com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.pFY("PAGMediationSDK", "ignore level", level, "for preL V3");
               // level is an Integer, so List.remove(Object) drops that level value, not the entry
               // at that index.
               this.kf.remove(level);
            }
         }

         // When every level was pruned only a log is written and LQ_3 and Is_3 keep their values.
         if (this.kf.isEmpty()) {
            com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gb("PAGMediationSDK", "no config after ignore shown ads for preL V3");
         } else {
            if (bidCount == 0) {
               this.LQ_3 = false;
            }

            if (notBidCount == 0) {
               this.Is_3 = false;
            }

         }
      }
   }

   public abstract void UF();

   public abstract void vA();

   public abstract void pFY(gb_2 error, com.bytedance.sdk.openadsdk.mediation.gq.Ofk.cHk code);

   public abstract void pFY(List<com.bytedance.sdk.openadsdk.mediation.ax.ax> ads, gb_2 error);

   public void gb(List<com.bytedance.sdk.openadsdk.mediation.ax.ax> ads, gb_2 error) {
   }

   public abstract boolean gb(kf config, int index);

   // True if the ad is the first entry of its sorted level.
   public boolean gb(com.bytedance.sdk.openadsdk.mediation.ax.ax ad) {
      if (ad != null && !TextUtils.isEmpty(ad.lw())) {
         if (!ad.HzY()) {
            return false;
         } else if (this.jK_3 == null) {
            return false;
         } else {
            List<kf> adSlotConfigs = this.jK_3.get(ad.td());
            if (Wm.gb(adSlotConfigs)) {
               return false;
            } else {
               List<kf> list = new ArrayList<kf>();
               list.addAll(adSlotConfigs);
               Collections.sort(list);
               return Wm.pFY(list) ? false : ad.lw().equals(list.get(0).YM());
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Like rpe() but only YM_2 and ZMn_2, with no fw or BPf ads.
    */
   public List<com.bytedance.sdk.openadsdk.mediation.ax.ax> ixo() {
      List<com.bytedance.sdk.openadsdk.mediation.ax.ax> targets = new ArrayList<com.bytedance.sdk.openadsdk.mediation.ax.ax>();
      if (!Wm.gb(this.YM_2)) {
         targets.addAll(this.YM_2);
      }

      if (!Wm.gb(this.ZMn_2)) {
         targets.addAll(this.ZMn_2);
      }

      Czi.gb(targets, Czi.gb());
      return targets;
   }

   // Prepares the winning ads and reports a low-price loss for the other ads in ZMn_2.
   public void pFY(List<com.bytedance.sdk.openadsdk.mediation.ax.ax> ads) {
      if (ads != null && ads.size() != 0) {
         List<com.bytedance.sdk.openadsdk.mediation.ax.ax> tmp = new ArrayList<com.bytedance.sdk.openadsdk.mediation.ax.ax>();
         tmp.addAll(ads);
         Iterator<com.bytedance.sdk.openadsdk.mediation.ax.ax> iterator = tmp.iterator();

         com.bytedance.sdk.openadsdk.mediation.ax.ax ad;
         while(iterator.hasNext()) {
            ad = iterator.next();
            ax(ad);
         }

         // A snapshot of ZMn_2 is walked so that changes made during reporting do not affect the
         // loop.
         if (this.ZMn_2.size() != 0) {
            tmp.clear();
            tmp.addAll(this.ZMn_2);
            iterator = tmp.iterator();

            while(iterator.hasNext()) {
               ad = iterator.next();
               Iterator<com.bytedance.sdk.openadsdk.mediation.ax.ax> winIterator = ads.iterator();

               while(winIterator.hasNext()) {
                  com.bytedance.sdk.openadsdk.mediation.ax.ax winAd = winIterator.next();
                  if (winAd != null && ad != null && winAd == ad) {
                     ad = null;
                     break;
                  }
               }

               if (ad != null) {
                  gb(ad, com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb_2.gb.LOW_PRICE);
               }
            }
         }

      }
   }

   private void ax(com.bytedance.sdk.openadsdk.mediation.ax.ax adContext) {
      // Nothing happens when Ofk is missing or Ofk.Czi() is false; UF() is called only on ads
      // where neither Dy() nor Lb() is true.
      if (adContext != null && this.Ofk != null && this.Ofk.Czi()) {
         boolean isStarted = adContext.Dy() || adContext.Lb();
         if (!isStarted) {
            adContext.UF();
         }
      }
   }

   public void pFY(com.bytedance.sdk.openadsdk.mediation.ax.ax adContext) {
      // Only when the shared settings' HzY() is on, the current stack is captured and reported
      // with kind 2 for this ad.
      if (com.bytedance.sdk.openadsdk.mediation.gq.gb_2.ax().HzY()) {
         StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
         com.bytedance.sdk.openadsdk.mediation.Ofk.cHk.gb(adContext, this.Ofk, YM.gb(traceElements), 2);
      }
   }

   public void gb(com.bytedance.sdk.openadsdk.mediation.ax.ax ad, com.bytedance.sdk.openadsdk.mediation.pFY.gq.gb_2.gb errCode) {
      if (ad != null && this.Ofk != null && errCode != null && this.Ofk.Czi()) {
         Map<String, Object> extra = new HashMap<String, Object>();
         extra.put("bidding_lose_reason", errCode);
      }
   }

   public String Wm() {
      // null when lw is missing.
      return this.lw == null ? null : this.lw.gb;
   }

   public void bwT() {
      // Only with LQ_3 on and a non-empty lw.gb is the value stamped under "server_bidding_extra"
      // on fw, ZMn_2 and YM_2 ads; BPf ads are left alone.
      if (this.fw()) {
         if (this.lw != null && !TextUtils.isEmpty(this.lw.gb)) {
            String key = "server_bidding_extra";
            String value = this.lw.gb;
            Iterator<com.bytedance.sdk.openadsdk.mediation.ax.ax> iterator = this.fw.iterator();

            com.bytedance.sdk.openadsdk.mediation.ax.ax context;
            while(iterator.hasNext()) {
               context = iterator.next();
               context.pFY(key, value);
            }

            iterator = this.ZMn_2.iterator();

            while(iterator.hasNext()) {
               context = iterator.next();
               context.pFY(key, value);
            }

            iterator = this.YM_2.iterator();

            while(iterator.hasNext()) {
               context = iterator.next();
               context.pFY(key, value);
            }

         }
      }
   }

   public boolean n_() {
      // Returning false keeps Xia() from pruning unless a subclass overrides this.
      return false;
   }

   /**
    * Only BPf ads, passed through Czi.gb.
    */
   public List<com.bytedance.sdk.openadsdk.mediation.ax.ax> OR() {
      List<com.bytedance.sdk.openadsdk.mediation.ax.ax> allCache = new ArrayList<com.bytedance.sdk.openadsdk.mediation.ax.ax>();
      if (!Wm.gb(this.BPf)) {
         allCache.addAll(this.BPf);
      }

      Czi.gb(allCache, Czi.gb());
      return allCache;
   }

   public int o_() {
      return -1;
   }

   public gq_2 lK() {
      // When the shared settings' UF() is off, or rpe() is empty, this returns null; otherwise the
      // first ad of rpe(), an fw ad when there is one, goes to Db.gb with false.
      if (!com.bytedance.sdk.openadsdk.mediation.gq.gb_2.ax().UF()) {
         return null;
      }

      List<com.bytedance.sdk.openadsdk.mediation.ax.ax> allAds = this.rpe();
      if (allAds != null && allAds.size() != 0) {
         com.bytedance.sdk.openadsdk.mediation.ax.ax first = null;
         try {
            first = allAds.get(0);
         } catch (Throwable e) {
         }
         return Db.gb(first, false);
      }

      return null;
   }

   public String lw() {
      return this.cHk_3;
   }

   public int pst() {
      // One ad is enough when Ofk is missing; otherwise Ofk.eo() sets the count.
      return this.Ofk == null ? 1 : this.Ofk.eo();
   }

   public boolean oD() {
      return this.fw.size() >= this.pst();
   }

   public void pFY(int status) {
      if (this.lw != null) {
         this.lw.pFY = status;
      }

   }

   // Calls back success once the pools hold enough ads and the bidding conditions are met.
   public void kf() {
      // MW() must hold first; if fw alone meets pst() success is immediate, else the first YM_2 ad
      // that leads its level while pn() holds gives one success, and with no such ad it returns
      // without a callback; for example pst() = 2, fw empty and two YM_2 ads, one leading its
      // level, give success when pn() is true.
      if (this.MW()) {
         if (this.fw.size() >= this.pst()) {
            com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gb("PAGMediationSDK", com.bytedance.sdk.openadsdk.mediation.gb.ax.ax.gb(this.cHk_3) + "throw successful recovery_P -layer pool ads satisfied the quantity, returned directly ...");
            this.vA();
         } else {
            Iterator<com.bytedance.sdk.openadsdk.mediation.ax.ax> iterator = this.YM_2.iterator();

            com.bytedance.sdk.openadsdk.mediation.ax.ax ad;
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               ad = iterator.next();
            } while(!this.gb(ad) || !this.pn());

            com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gb("PAGMediationSDK", com.bytedance.sdk.openadsdk.mediation.gb.ax.ax.gb(this.cHk_3) + "throw successful recovery _ advertisements in the ordinary layer pool meet the quantity, and meet the return conditions of Client Bidding, give successful callbacks, return directly ...... ");
            this.vA();
         }
      }

   }

   public void gb(boolean report, StackTraceElement[] elements) {
      // With report set, the given stack is reported with kind 3 and no ad.
      if (report) {
         com.bytedance.sdk.openadsdk.mediation.Ofk.cHk.gb(null, this.Ofk, YM.gb(elements), 3);
      }
   }
}
