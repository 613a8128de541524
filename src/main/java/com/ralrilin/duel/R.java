package com.ralrilin.duel;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back_default=0x7f020001;
        public static final int back_pressed=0x7f020002;
        public static final int bronze=0x7f020003;
        public static final int bronze_default=0x7f020004;
        public static final int bronze_disabled=0x7f020005;
        public static final int bronze_pressed=0x7f020006;
        public static final int bronze_reward=0x7f020007;
        public static final int donate_back=0x7f020008;
        public static final int gold=0x7f020009;
        public static final int gold_default=0x7f02000a;
        public static final int gold_disabled=0x7f02000b;
        public static final int gold_pressed=0x7f02000c;
        public static final int gold_reward=0x7f02000d;
        public static final int icon=0x7f02000e;
        public static final int reward_disabled=0x7f02000f;
        public static final int silver=0x7f020010;
        public static final int silver_default=0x7f020011;
        public static final int silver_disabled=0x7f020012;
        public static final int silver_pressed=0x7f020013;
        public static final int silver_reward=0x7f020014;
        public static final int star=0x7f020015;
    }
    public static final class id {
        public static final int back_box=0x7f06000e;
        public static final int back_button=0x7f06000f;
        public static final int background=0x7f060000;
        public static final int bronze_box=0x7f06000a;
        public static final int bronze_reward=0x7f06000b;
        public static final int buy_bronze_box=0x7f06000c;
        public static final int buy_bronze_button=0x7f06000d;
        public static final int buy_gold_box=0x7f060004;
        public static final int buy_gold_button=0x7f060005;
        public static final int buy_silver_box=0x7f060008;
        public static final int buy_silver_button=0x7f060009;
        public static final int gold_box=0x7f060002;
        public static final int gold_reward=0x7f060003;
        public static final int root=0x7f060001;
        public static final int silver_box=0x7f060006;
        public static final int silver_reward=0x7f060007;
        public static final int vote1=0x7f060010;
        public static final int voteCancel=0x7f060012;
        public static final int voteOk=0x7f060011;
    }
    public static final class layout {
        public static final int shop=0x7f030000;
        public static final int vote=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int vote1=0x7f040001;
        public static final int voteCancel=0x7f040003;
        public static final int voteOk=0x7f040002;
        public static final int exit_confirm=0x7f040004;
        public static final int yes=0x7f040005;
        public static final int no=0x7f040006;
    }
    public static final class style {
        public static final int Theme_NoBackground=0x7f050000;
    }
}
