/*
 * Shows a detail screen that explains one app permission. onCreate inflates the layout, reads a
 * heading and a type key from the launching Intent, and fills two TextViews. The body comes from
 * getCont, which maps the key to one of seven fixed texts, each ending with the app's display name
 * taken from string resources. The only state the two methods share is the appname field, so
 * onCreate must set it before it calls getCont. Callers must pass the key as a String extra from
 * "1" to "7"; any other value throws.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.R;

/**
 * 权限说明详情页
 */
public class PermissionsDetailsActivity extends BaseActivity30 {

    /**
     * Both views are looked up once in onCreate and stay null until then. title shows the heading
     * passed in by the caller, and tv_cont shows the body text that getCont builds.
     */
    private TextView title, tv_cont;
    /**
     * Holds the display name read from R.string.app_name in onCreate. getCont reads this field
     * rather than taking a parameter. If getCont ran while the field was still null, Java string
     * concatenation would put the literal text "null" into the body where the name belongs.
     */
    private String appname;

    /**
     * Picks a text by exact String equality on type: the match is case-sensitive and nothing is
     * trimmed, so " 1" or "01" falls to default and throws. A null type throws
     * NullPointerException before any case is compared, because a String switch calls hashCode on
     * the value. Each call returns a newly concatenated String, because appname is not a
     * compile-time constant and the compiler cannot fold it into a literal.
     */
    private String getCont(String type){
        // Left without an initializer on purpose. Every case assigns it and default throws, so
        // Java's definite-assignment check accepts the final return. A new case that forgot to
        // assign cont would fail to compile rather than return null.
        String cont ;
        // Each case below holds its own full copy of its text, and there is no shared constant.
        // Wording common to several cases must therefore be edited in each case separately, or the
        // screens will drift apart.
        switch(type){
            // Key "1". The key is compared as text, so an Intent must carry "1" as a String, not
            // the int 1.
            case "1":
                // Escaped characters and the few literal ones mixed into the same string compile
                // to the same String, so an edit may use either form. The first paragraph ends
                // with a single "\n" and the later ones with "\n\n", so the TextView shows a blank
                // line only between the later paragraphs. The "->" pieces inside the quoted path
                // are literal ASCII characters. appname is placed after a space-padded escape and
                // directly before the following escaped text, so no space separates the name from
                // what follows it.
                cont = "\u6211\u4eec\u8bbf\u95ee\u60a8\u7684\u6444\u50cf\u5934\u662f\u4e3a\u4e86"
                        + "\u4f7f\u60a8\u53ef\u4ee5\u8fdb\u884c\u89c6\u9891\u62cd\u6444\u3001"
                        + "\u62cd\u7167\u3001\u626b\u7801\u4ee5\u53ca\u4eba\u8138\u8bc6\u522b\u9a8c\u8bc1\u8eab\u4efd"
                        + "\u7684\u529f\u80fd\uff0c\u60a8\u9700\u8981\u6388\u6743\u6211\u4eec\u4f7f\u7528"
                        + "\u60a8\u7684\u6444\u50cf\u5934\u6743\u9650\u3002\n"
                        + "\u6211\u4eec\u5c06\u91c7\u53d6\u4e00\u5207\u5408\u7406\u53ef\u884c\u7684"
                        + "\u63aa\u65bd\u6765\u9632\u6b62\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u906d\u5230"
                        + "\u672a\u7ecf\u6388\u6743\u7684\u8bbf\u95ee\u3001\u516c\u5f00\u62ab\u9732"
                        + "\u3001\u4f7f\u7528\u3001\u4fee\u6539\u3001\u7834\u574f\u6216\u4e22\u5931\u3002"
                        + "\u6211\u4eec\u52aa\u529b\u4f7f\u7528\u5404\u79cd\u5408\u7406\u7684\u5236\u5ea6\u3001"
                        + "\u6280\u672f\u3001\u7a0b\u5e8f\u4ee5\u53ca\u7269\u7406\u5c42\u9762"
                        + "\u7684\u63aa\u65bd\u6765\u4fdd\u62a4\u60a8\u7684\u4e2a\u4eba"
                        + "\u4fe1\u606f\u4e0d\u88ab\u672a\u7ecf\u6388\u6743\u7684"
                        + "\u8bbf\u95ee\u3001\u7be1\u6539\u3001\u62ab\u9732\u6216"
                        + "\u7834\u574f\uff0c\u5305\u62ec\u4f46\u4e0d\u9650"
                        + "\u4e8e\u52a0\u5bc6\u6280\u672f\u3001\u6570\u636e\u8bbf"
                        + "\u95ee\u6743\u9650\u63a7\u5236\u548c\u591a\u91cd\u8eab"
                        + "\u4efd\u8ba4\u8bc1\u6280\u672f\u3001\u6570\u636e"
                        + "\u8bbf\u95ee\u65e5\u5fd7\u5206\u6790\u6280\u672f\u7b49"
                        + "\u6280\u672f\u6216\u63aa\u65bd\u3002\n\n"
                        + "\u60a8\u53ef\u4ee5\u5728\u5ba2\u6237\u7aef\u901a\u8fc7"
                        + "\u201c\u6211\u7684->\u8bbe\u7f6e->\u7528\u6237\u9690"
                        + "\u79c1\u4e0e\u89c4\u5219\u4e2d\u5fc3->\u9690\u79c1"
                        + "\u8bbe\u7f6e\u201d\u4e2d\u9010\u9879\u67e5\u770b"
                        + "\u60a8\u4e0a\u8ff0\u6743\u9650\u7684\u5f00\u542f"
                        + "\u72b6\u6001\uff0c\u5e76\u53ef\u4ee5\u51b3\u5b9a"
                        + "\u5c06\u8fd9\u4e9b\u6743\u9650\u968f\u65f6\u7684"
                        + "\u5f00\u542f\u6216\u5173\u95ed\uff08\u6211\u4eec"
                        + "\u4f1a\u6307\u5f15\u60a8\u5728\u60a8\u7684\u8bbe"
                        + "\u5907\u4e2d\u5b8c\u6210\u8bbe\u7f6e\uff09。"
                        + "\u60a8\u5f00\u542f\u8fd9\u4e9b\u6743\u9650\u5373"
                        + "\u4ee3\u8868\u60a8\u6388\u6743\u6211\u4eec\u53ef\u4ee5"
                        + "\u6536\u96c6\u548c\u4f7f\u7528\u8fd9\u4e9b\u4e2a\u4eba"
                        + "\u4fe1\u606f\u6765\u5b9e\u73b0\u4e0a\u8ff0\u7684\u529f"
                        + "\u80fd\uff0c\u60a8\u5173\u95ed\u6743\u9650\u5373\u4ee3"
                        + "\u8868\u60a8\u64a4\u56de\u4e86\u8fd9\u4e9b\u6388\u6743"
                        + "\uff0c\u5219\u6211\u4eec\u5c06\u4e0d\u518d\u7ee7\u7eed"
                        + "\u6536\u96c6\u548c\u4f7f\u7528\u60a8\u7684\u8fd9\u4e9b"
                        + "\u4e2a\u4eba\u4fe1\u606f\uff0c\u4e5f\u65e0\u6cd5\u4e3a\u60a8"
                        + "\u63d0\u4f9b\u4e0a\u8ff0\u4e0e\u8fd9\u4e9b\u6388\u6743"
                        + "\u6240\u5bf9\u5e94\u7684\u529f\u80fd\u3002\u60a8\u5173\u95ed"
                        + "\u6743\u9650\u7684\u51b3\u5b9a\u4e0d\u4f1a\u5f71\u54cd\u6b64"
                        + "\u524d\u57fa\u4e8e\u60a8\u7684\u6388\u6743\u6240\u8fdb\u884c"
                        + "\u7684\u4e2a\u4eba\u4fe1\u606f\u7684\u5904\u7406\u3002\n\n"
                        + "\u5173\u4e8e\u6211\u4eec\u5bf9\u4e8e\u60a8\u4e2a\u4eba\u4fe1\u606f\u7684"
                        + "\u6536\u96c6\u3001\u4f7f\u7528\u3001\u5171\u4eab\u7684\u8be6\u5c3d"
                        + "\u65b9\u5f0f\u4ee5\u53ca\u6211\u4eec\u6240\u80fd\u63d0\u4f9b\u7684"
                        + "\u4e2a\u4eba\u4fe1\u606f\u5b89\u5168\u6280\u672f\u63aa\u65bd"
                        + "\u8bf7\u60a8\u67e5\u770b \u300a "+appname+"\u9690\u79c1\u653f\u7b56"
                        + " \u300b \u3002";
                // Without this break, control would fall into case "2" and overwrite cont with
                // that case's text, so key "1" would show the wrong body.
                break;
            // Key "2". It follows the same lookup rules as the other keys: it must be an exact
            // String match.
            case "2":
                // Besides the escaped characters, this text contains the literal ASCII tokens IP,
                // GPS, WLAN and WiFi, plus a literal semicolon. These are stored as typed and need
                // no escaping. As in case "1", one "\n" follows the first paragraph and "\n\n"
                // separates the rest. appname is again inserted just before the final escaped
                // sentence ending.
                cont = "\u6211\u4eec\u8bbf\u95ee\u60a8\u7684\u4f4d\u7f6e\u4fe1\u606f\u6743\u9650\uff0c"
                        + "\u5f53\u60a8\u4f7f\u7528\u4e0e\u4f4d\u7f6e\u6709\u5173\u7684\u670d\u52a1"
                        +"\u65f6\uff0c\u6211\u4eec\u53ef\u80fd\u4f1a\u8bb0\u5f55"
                        +"\u60a8\u8bbe\u5907\u6240\u5728\u7684\u4f4d\u7f6e\u4fe1\u606f\uff0c"
                        +"\u4ee5\u4fbf\u4e3a\u60a8\u63d0\u4f9b\u76f8\u5173\u670d\u52a1。"
                        +" \u5728\u60a8\u4f7f\u7528\u670d\u52a1\u65f6\uff0c\u6211\u4eec"
                        +"\u53ef\u80fd\u4f1a\u901a\u8fc7IP\u5730\u5740\u3001GPS、WLAN（如WiFi)"
                        +"\u6216\u57fa\u7ad9\u7b49\u9014\u5f84\u83b7\u53d6\u60a8\u7684\u5730"
                        +"\u7406\u4f4d\u7f6e\u4fe1\u606f;\u60a8\u6216\u5176\u4ed6\u7528"
                        +"\u6237\u5728\u4f7f\u7528\u670d\u52a1\u65f6\u63d0\u4f9b"
                        +"\u7684\u4fe1\u606f\u4e2d\u53ef\u80fd\u5305\u542b\u60a8\u6240\u5728"
                        +"\u5730\u7406\u4f4d\u7f6e\u4fe1\u606f\uff0c"
                        +"\u4f8b\u5982\u60a8\u63d0\u4f9b\u7684\u5e10\u53f7\u4fe1\u606f\u4e2d"
                        +"\u53ef\u80fd\u5305\u542b\u7684\u60a8\u6240\u5728\u5730\u533a\u4fe1\u606f"
                        +"\uff0c"
                        +"\u60a8\u6216\u5176\u4ed6\u4eba\u5171\u4eab"
                        +"\u7684\u7167\u7247\u5305\u542b\u7684\u5730"
                        +"\u7406\u6807\u8bb0\u4fe1\u606f。\n"
                        +"\u6211\u4eec\u5c06\u91c7\u53d6\u4e00\u5207\u5408\u7406\u53ef\u884c"
                        +"\u7684\u63aa\u65bd\u6765\u9632\u6b62\u60a8\u7684\u4e2a\u4eba"
                        +"\u4fe1\u606f\u906d\u5230\u672a\u7ecf\u6388\u6743"
                        +"\u7684\u8bbf\u95ee\u3001\u516c\u5f00\u62ab\u9732"
                        +"\u3001\u4f7f\u7528\u3001\u4fee\u6539\u3001\u7834"
                        +"\u574f\u6216\u4e22\u5931\u3002\u6211\u4eec\u52aa"
                        +"\u529b\u4f7f\u7528\u5404\u79cd\u5408\u7406\u7684"
                        +"\u5236\u5ea6\u3001\u6280\u672f\u3001\u7a0b\u5e8f"
                        +"\u4ee5\u53ca\u7269\u7406\u5c42\u9762\u7684\u63aa"
                        +"\u65bd\u6765\u4fdd\u62a4\u60a8\u7684\u4e2a\u4eba"
                        +"\u4fe1\u606f\u4e0d\u88ab\u672a\u7ecf\u6388\u6743"
                        +"\u7684\u8bbf\u95ee\u3001\u7be1\u6539\u3001"
                        +"\u62ab\u9732\u6216\u7834\u574f\uff0c\u5305\u62ec"
                        +"\u4f46\u4e0d\u9650\u4e8e\u52a0\u5bc6\u6280\u672f"
                        +"\u3001\u6570\u636e\u8bbf\u95ee\u6743\u9650\u63a7"
                        +"\u5236\u548c\u591a\u91cd\u8eab\u4efd\u8ba4\u8bc1"
                        +"\u6280\u672f\u3001\u6570\u636e\u8bbf\u95ee\u65e5"
                        +"\u5fd7\u5206\u6790\u6280\u672f\u7b49\u6280\u672f"
                        +"\u6216\u63aa\u65bd。\n\n"
                        +"\u60a8\u53ef\u4ee5\u5728\u5ba2\u6237\u7aef\u901a"
                        +"\u8fc7\u201c\u6211\u7684->\u8bbe\u7f6e->\u7528"
                        +"\u6237\u9690\u79c1\u4e0e\u89c4\u5219\u4e2d\u5fc3"
                        +"->\u9690\u79c1\u8bbe\u7f6e\u201d\u4e2d\u9010"
                        +"\u9879\u67e5\u770b\u60a8\u4e0a\u8ff0\u6743\u9650"
                        +"\u7684\u5f00\u542f\u72b6\u6001\uff0c\u5e76\u53ef"
                        +"\u4ee5\u51b3\u5b9a\u5c06\u8fd9\u4e9b\u6743\u9650"
                        +"\u968f\u65f6\u7684\u5f00\u542f\u6216\u5173\u95ed"
                        +"\uff08\u6211\u4eec\u4f1a\u6307\u5f15\u60a8\u5728"
                        +"\u60a8\u7684\u8bbe\u5907\u4e2d\u5b8c\u6210\u8bbe\u7f6e"
                        +"\uff09。\u60a8\u5f00\u542f\u8fd9\u4e9b\u6743\u9650"
                        +"\u5373\u4ee3\u8868\u60a8\u6388\u6743\u6211\u4eec"
                        +"\u53ef\u4ee5\u6536\u96c6\u548c\u4f7f\u7528"
                        +"\u8fd9\u4e9b\u4e2a\u4eba\u4fe1\u606f\u6765\u5b9e"
                        +"\u73b0\u4e0a\u8ff0\u7684\u529f\u80fd，\u60a8"
                        +"\u5173\u95ed\u6743\u9650\u5373\u4ee3\u8868\u60a8"
                        +"\u64a4\u56de\u4e86\u8fd9\u4e9b\u6388\u6743，"
                        +"\u5219\u6211\u4eec\u5c06\u4e0d\u518d\u7ee7"
                        +"\u7eed\u6536\u96c6\u548c\u4f7f\u7528\u60a8"
                        +"\u7684\u8fd9\u4e9b\u4e2a\u4eba\u4fe1\u606f"
                        +"\uff0c\u4e5f\u65e0\u6cd5\u4e3a\u60a8\u63d0\u4f9b"
                        +"\u4e0a\u8ff0\u4e0e\u8fd9\u4e9b\u6388\u6743\u6240"
                        +"\u5bf9\u5e94\u7684\u529f\u80fd。\u60a8\u5173"
                        +"\u95ed\u6743\u9650\u7684\u51b3\u5b9a\u4e0d\u4f1a"
                        +"\u5f71\u54cd\u6b64\u524d\u57fa\u4e8e\u60a8\u7684"
                        +"\u6388\u6743\u6240\u8fdb\u884c\u7684\u4e2a\u4eba"
                        +"\u4fe1\u606f\u7684\u5904\u7406。\n\n"
                        +"\u5173\u4e8e\u6211\u4eec\u5bf9\u4e8e\u60a8\u4e2a\u4eba\u4fe1\u606f\u7684"
                        +"\u6536\u96c6\u3001\u4f7f\u7528\u3001\u5171\u4eab\u7684\u8be6\u5c3d"
                        +"\u65b9\u5f0f\u4ee5\u53ca\u6211\u4eec\u6240\u80fd\u63d0\u4f9b\u7684"
                        +"\u4e2a\u4eba\u4fe1\u606f\u5b89\u5168\u6280\u672f\u63aa\u65bd"
                        +"\u8bf7\u60a8\u67e5\u770b \u300a " + appname
                        +"\u9690\u79c1\u653f\u7b56 \u300b \u3002";
                // Stops the fall-through into case "3", which would otherwise replace this text.
                break;
            // Key "3". The blank line that follows has no effect on the switch.
            case "3":

                // This text mixes escapes with literal characters, including a parenthesised
                // literal that names the microphone and the ASCII token IM. The paragraph layout
                // matches cases "1" and "2": a single "\n" after the opening paragraph, then
                // "\n\n" between the rest. The string closes with appname and the escaped ending,
                // built the same way as the earlier cases.
                cont = "\u6211\u4eec\u8bbf\u95ee\u60a8\u7684\u8bed\u97f3（麦克风）"
                        +"\u6743\u9650\uff0c\u4fbf\u4e8e\u60a8\u66f4\u597d"
                        +"\u7684\u4f7f\u7528IM\u529f\u80fd。\n"
                        +"\u6211\u4eec\u5c06\u91c7\u53d6\u4e00\u5207\u5408\u7406"
                        +"\u53ef\u884c\u7684\u63aa\u65bd\u6765\u9632\u6b62"
                        +"\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u906d\u5230"
                        +"\u672a\u7ecf\u6388\u6743\u7684\u8bbf\u95ee\u3001"
                        +"\u516c\u5f00\u62ab\u9732\u3001\u4f7f\u7528、"
                        +"\u4fee\u6539\u3001\u7834\u574f\u6216\u4e22"
                        +"\u5931\u3002\u6211\u4eec\u52aa\u529b\u4f7f\u7528"
                        +"\u5404\u79cd\u5408\u7406\u7684\u5236\u5ea6\u3001"
                        +"\u6280\u672f\u3001\u7a0b\u5e8f\u4ee5\u53ca\u7269"
                        +"\u7406\u5c42\u9762\u7684\u63aa\u65bd\u6765\u4fdd"
                        +"\u62a4\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u4e0d"
                        +"\u88ab\u672a\u7ecf\u6388\u6743\u7684\u8bbf\u95ee"
                        +"\u3001\u7be1\u6539\u3001\u62ab\u9732\u6216"
                        +"\u7834\u574f，\u5305\u62ec\u4f46\u4e0d\u9650"
                        +"\u4e8e\u52a0\u5bc6\u6280\u672f\u3001\u6570\u636e"
                        +"\u8bbf\u95ee\u6743\u9650\u63a7\u5236\u548c\u591a"
                        +"\u91cd\u8eab\u4efd\u8ba4\u8bc1\u6280\u672f\u3001"
                        +"\u6570\u636e\u8bbf\u95ee\u65e5\u5fd7\u5206\u6790"
                        +"\u6280\u672f\u7b49\u6280\u672f\u6216\u63aa"
                        +"\u65bd。\n\n\u60a8\u53ef\u4ee5\u5728\u5ba2\u6237"
                        +"\u7aef\u901a\u8fc7\u201c\u6211\u7684->\u8bbe"
                        +"\u7f6e->\u7528\u6237\u9690\u79c1\u4e0e\u89c4\u5219"
                        +"\u4e2d\u5fc3->\u9690\u79c1\u8bbe\u7f6e\u201d\u4e2d"
                        +"\u9010\u9879\u67e5\u770b\u60a8\u4e0a\u8ff0\u6743\u9650"
                        +"\u7684\u5f00\u542f\u72b6\u6001，\u5e76\u53ef\u4ee5"
                        +"\u51b3\u5b9a\u5c06\u8fd9\u4e9b\u6743\u9650"
                        +"\u968f\u65f6\u7684\u5f00\u542f\u6216\u5173\u95ed"
                        +"（我们会指引您在您的设备中完成设置）。"
                        +"\u60a8\u5f00\u542f\u8fd9\u4e9b\u6743\u9650\u5373\u4ee3\u8868"
                        +"\u60a8\u6388\u6743\u6211\u4eec\u53ef\u4ee5\u6536\u96c6"
                        +"\u548c\u4f7f\u7528\u8fd9\u4e9b\u4e2a\u4eba\u4fe1\u606f\u6765"
                        +"\u5b9e\u73b0\u4e0a\u8ff0\u7684\u529f\u80fd，\u60a8"
                        +"\u5173\u95ed\u6743\u9650\u5373\u4ee3\u8868\u60a8"
                        +"\u64a4\u56de\u4e86\u8fd9\u4e9b\u6388\u6743，\u5219"
                        +"\u6211\u4eec\u5c06\u4e0d\u518d\u7ee7\u7eed\u6536\u96c6"
                        +"\u548c\u4f7f\u7528\u60a8\u7684\u8fd9\u4e9b\u4e2a\u4eba"
                        +"\u4fe1\u606f，\u4e5f\u65e0\u6cd5\u4e3a\u60a8\u63d0\u4f9b"
                        +"\u4e0a\u8ff0\u4e0e\u8fd9\u4e9b\u6388\u6743\u6240\u5bf9\u5e94"
                        +"\u7684\u529f\u80fd。\u60a8\u5173\u95ed\u6743\u9650\u7684\u51b3"
                        +"\u5b9a\u4e0d\u4f1a\u5f71\u54cd\u6b64\u524d\u57fa\u4e8e"
                        +"\u60a8\u7684\u6388\u6743\u6240\u8fdb\u884c\u7684\u4e2a"
                        +"\u4eba\u4fe1\u606f\u7684\u5904\u7406。\n\n"
                        +"\u5173\u4e8e\u6211\u4eec\u5bf9\u4e8e\u60a8\u4e2a\u4eba\u4fe1"
                        +"\u606f\u7684\u6536\u96c6、使用、共享的详尽"
                        +"\u65b9\u5f0f\u4ee5\u53ca\u6211\u4eec\u6240\u80fd\u63d0"
                        +"\u4f9b\u7684\u4e2a\u4eba\u4fe1\u606f\u5b89\u5168\u6280"
                        +"\u672f\u63aa\u65bd\u8bf7\u60a8\u67e5\u770b \u300a "
                        + appname +"\u9690\u79c1\u653f\u7b56 \u300b \u3002";
                // Ends case "3". Without it, case "4" would overwrite cont.
                break;
            // Key "4". As with every key, a value stored in the Intent as an int instead of a
            // String never reaches this case.
            case "4":
                // More literal characters appear among the escapes here than in the earlier cases,
                // including whole phrases and the full-width punctuation around the settings path.
                // These literals and the escapes compile to one String, so the rendered result
                // does not depend on which form a line uses. The trailing concatenation with
                // appname follows the same pattern as cases "1" to "3".
                cont = "\u6211\u4eec\u8bbf\u95ee\u60a8\u7684\u76f8\u518c\u6743"
                        + "\u9650\uff0c\u4fbf\u4e8e\u60a8\u80fd\u5728\u5e94\u7528\u4e2d"
                        +"\u80fd\u4e0a\u4f20\u60a8\u7684\u7167\u7247\u6765\u5b9e"
                        +"\u73b0\u4e0a\u4f20\u5934\u50cf\u3001\u53d1\u5e03"
                        +"\u4fe1\u606f\u7b49\u529f\u80fd。\n"
                        +"\u6211\u4eec\u5c06\u91c7\u53d6\u4e00\u5207\u5408\u7406"
                        +"\u53ef\u884c\u7684\u63aa\u65bd\u6765\u9632\u6b62"
                        +"\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u906d\u5230"
                        +"\u672a\u7ecf\u6388\u6743\u7684\u8bbf\u95ee、"
                        +"\u516c\u5f00\u62ab\u9732、使用、修改、破坏"
                        +"\u6216\u4e22\u5931。我们努力使用"
                        +"\u5404\u79cd\u5408\u7406\u7684\u5236\u5ea6"
                        +"\u3001\u6280\u672f\u3001\u7a0b\u5e8f\u4ee5\u53ca"
                        +"\u7269\u7406\u5c42\u9762的措施来保护"
                        +"\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f不被"
                        +"\u672a\u7ecf\u6388\u6743\u7684\u8bbf\u95ee"
                        +"\u3001\u7be1\u6539\u3001\u62ab\u9732\u6216"
                        +"\u7834\u574f，\u5305\u62ec\u4f46\u4e0d\u9650"
                        +"\u4e8e\u52a0\u5bc6\u6280\u672f\u3001\u6570\u636e"
                        +"\u8bbf\u95ee\u6743\u9650\u63a7\u5236\u548c\u591a"
                        +"\u91cd\u8eab\u4efd\u8ba4\u8bc1\u6280\u672f\u3001"
                        +"\u6570\u636e\u8bbf\u95ee\u65e5\u5fd7\u5206\u6790"
                        +"\u6280\u672f\u7b49\u6280\u672f\u6216\u63aa"
                        +"\u65bd。\n\n"
                        +"\u60a8\u53ef\u4ee5\u5728\u5ba2\u6237\u7aef\u901a\u8fc7"
                        +"\u201c\u6211\u7684->\u8bbe\u7f6e->\u7528"
                        +"\u6237\u9690\u79c1\u4e0e\u89c4\u5219\u4e2d\u5fc3->"
                        +"\u9690\u79c1\u8bbe\u7f6e\u201d中逐项"
                        +"\u67e5\u770b\u60a8\u4e0a\u8ff0\u6743\u9650"
                        +"\u7684\u5f00\u542f\u72b6\u6001，并"
                        +"\u53ef\u4ee5\u51b3\u5b9a\u5c06\u8fd9\u4e9b"
                        +"\u6743\u9650\u968f\u65f6\u7684\u5f00\u542f\u6216"
                        +"\u5173\u95ed（我们会指引您在您的"
                        +"\u8bbe\u5907\u4e2d\u5b8c\u6210\u8bbe\u7f6e）"
                        +"。\u60a8\u5f00\u542f\u8fd9\u4e9b\u6743\u9650"
                        +"\u5373\u4ee3\u8868\u60a8\u6388\u6743\u6211"
                        +"\u4eec\u53ef\u4ee5\u6536\u96c6\u548c\u4f7f"
                        +"\u7528\u8fd9\u4e9b\u4e2a\u4eba\u4fe1\u606f\u6765"
                        +"\u5b9e\u73b0\u4e0a\u8ff0\u7684\u529f\u80fd，\u60a8"
                        +"\u5173\u95ed\u6743\u9650\u5373\u4ee3\u8868\u60a8"
                        +"\u64a4\u56de\u4e86\u8fd9\u4e9b\u6388\u6743，\u5219"
                        +"\u6211\u4eec\u5c06\u4e0d\u518d"
                        +"\u7ee7\u7eed\u6536\u96c6\u548c\u4f7f"
                        +"\u7528\u60a8\u7684\u8fd9\u4e9b\u4e2a\u4eba"
                        +"\u4fe1\u606f，\u4e5f\u65e0\u6cd5\u4e3a"
                        +"\u60a8\u63d0\u4f9b\u4e0a\u8ff0\u4e0e"
                        +"\u8fd9\u4e9b\u6388\u6743\u6240\u5bf9\u5e94"
                        +"\u7684\u529f\u80fd。\u60a8\u5173\u95ed"
                        +"\u6743\u9650\u7684\u51b3\u5b9a\u4e0d\u4f1a"
                        +"\u5f71\u54cd\u6b64\u524d\u57fa\u4e8e\u60a8"
                        +"\u7684\u6388\u6743\u6240\u8fdb\u884c\u7684"
                        +"\u4e2a\u4eba\u4fe1\u606f\u7684\u5904\u7406。\n\n"
                        +"\u5173\u4e8e\u6211\u4eec\u5bf9\u4e8e\u60a8\u4e2a\u4eba"
                        +"\u4fe1\u606f\u7684\u6536\u96c6、使用、"
                        +"\u5171\u4eab\u7684\u8be6\u5c3d\u65b9\u5f0f"
                        +"\u4ee5\u53ca\u6211\u4eec\u6240\u80fd\u63d0"
                        +"\u4f9b\u7684\u4e2a\u4eba\u4fe1\u606f\u5b89"
                        +"\u5168\u6280\u672f\u63aa\u65bd\u8bf7\u60a8"
                        +"\u67e5\u770b \u300a " + appname
                        +"\u9690\u79c1\u653f\u7b56 \u300b \u3002";
                // Keeps case "5" from replacing this text.
                break;
            // Key "5". It is the last case written mainly with escapes; cases "6" and "7" use
            // plain characters.
            case "5":
                // The layout matches the earlier escaped cases: one "\n", then two "\n\n" breaks,
                // then a closing sentence carrying appname. Literal full-width commas, stops and
                // whole phrases are interleaved with escapes, so a search for a phrase in the
                // source may need to try both forms.
                cont = "\u6211\u4eec\u8bbf\u95ee\u60a8\u7684\u901a\u8baf"
                        + "\u5f55\u6743\u9650，\u4e3a\u60a8"
                        +"\u66f4\u597d\u7684\u63a8\u8350"
                        +"\u901a\u8baf\u5f55\u5185\u7684"
                        +"\u597d\u53cb。\n"
                        +"\u6211\u4eec\u5c06\u91c7\u53d6\u4e00\u5207"
                        +"\u5408\u7406\u53ef\u884c\u7684\u63aa"
                        +"\u65bd\u6765\u9632\u6b62\u60a8\u7684\u4e2a"
                        +"\u4eba\u4fe1\u606f\u906d\u5230\u672a\u7ecf"
                        +"\u6388\u6743\u7684\u8bbf\u95ee、"
                        +"\u516c\u5f00\u62ab\u9732、\u4f7f\u7528"
                        +"、修改、破坏或丢失。我们努力"
                        +"\u4f7f\u7528\u5404\u79cd\u5408\u7406\u7684"
                        +"\u5236\u5ea6、技术、程序以及"
                        +"\u7269\u7406\u5c42\u9762\u7684\u63aa\u65bd"
                        +"\u6765\u4fdd\u62a4\u60a8\u7684\u4e2a\u4eba"
                        +"\u4fe1\u606f不被未经授权的"
                        +"\u8bbf\u95ee、篡改、披露或"
                        +"\u7834\u574f，\u5305\u62ec\u4f46\u4e0d\u9650"
                        +"\u4e8e\u52a0\u5bc6\u6280\u672f、数据"
                        +"\u8bbf\u95ee\u6743\u9650\u63a7\u5236\u548c\u591a"
                        +"\u91cd\u8eab\u4efd\u8ba4\u8bc1\u6280\u672f、"
                        +"\u6570\u636e\u8bbf\u95ee\u65e5\u5fd7\u5206\u6790"
                        +"\u6280\u672f\u7b49\u6280\u672f\u6216\u63aa"
                        +"\u65bd。\n\n"
                        +"\u60a8\u53ef\u4ee5\u5728\u5ba2\u6237\u7aef\u901a\u8fc7"
                        +"\u201c\u6211\u7684->\u8bbe\u7f6e->\u7528"
                        +"\u6237\u9690\u79c1\u4e0e\u89c4\u5219\u4e2d\u5fc3->"
                        +"\u9690\u79c1\u8bbe\u7f6e\u201d\u4e2d逐项"
                        +"\u67e5\u770b\u60a8\u4e0a\u8ff0\u6743\u9650"
                        +"\u7684\u5f00\u542f\u72b6\u6001，并"
                        +"\u53ef\u4ee5\u51b3\u5b9a\u5c06\u8fd9\u4e9b"
                        +"\u6743\u9650\u968f\u65f6\u7684\u5f00\u542f\u6216"
                        +"\u5173\u95ed（我们会指引您在您的"
                        +"\u8bbe\u5907\u4e2d\u5b8c\u6210\u8bbe\u7f6e）"
                        +"。\u60a8\u5f00\u542f\u8fd9\u4e9b\u6743\u9650"
                        +"\u5373\u4ee3\u8868\u60a8\u6388\u6743\u6211"
                        +"\u4eec\u53ef\u4ee5\u6536\u96c6\u548c\u4f7f"
                        +"\u7528\u8fd9\u4e9b\u4e2a\u4eba\u4fe1\u606f\u6765"
                        +"\u5b9e\u73b0\u4e0a\u8ff0\u7684\u529f\u80fd，\u60a8"
                        +"\u5173\u95ed\u6743\u9650\u5373\u4ee3\u8868\u60a8"
                        +"\u64a4\u56de\u4e86\u8fd9\u4e9b\u6388\u6743，\u5219"
                        +"\u6211\u4eec\u5c06\u4e0d\u518d\u7ee7\u7eed"
                        +"\u6536\u96c6\u548c\u4f7f\u7528\u60a8\u7684"
                        +"\u8fd9\u4e9b\u4e2a\u4eba\u4fe1\u606f，\u4e5f"
                        +"\u65e0\u6cd5\u4e3a\u60a8\u63d0\u4f9b\u4e0a"
                        +"\u8ff0\u4e0e\u8fd9\u4e9b\u6388\u6743\u6240\u5bf9\u5e94\u7684"
                        +"\u529f\u80fd。\u60a8\u5173"
                        +"\u95ed\u6743\u9650\u7684\u51b3\u5b9a\u4e0d\u4f1a"
                        +"\u5f71\u54cd\u6b64\u524d\u57fa\u4e8e\u60a8"
                        +"\u7684\u6388\u6743\u6240\u8fdb\u884c\u7684\u4e2a"
                        +"\u4eba\u4fe1\u606f\u7684\u5904\u7406。\n\n"
                        +"\u5173\u4e8e\u6211\u4eec\u5bf9\u4e8e\u60a8\u4e2a"
                        +"\u4eba\u4fe1\u606f\u7684\u6536\u96c6、使用、"
                        +"\u5171\u4eab\u7684\u8be6\u5c3d\u65b9\u5f0f"
                        +"\u4ee5\u53ca\u6211\u4eec\u6240\u80fd\u63d0"
                        +"\u4f9b\u7684\u4e2a\u4eba\u4fe1\u606f\u5b89"
                        +"\u5168\u6280\u672f\u63aa\u65bd\u8bf7\u60a8"
                        +"\u67e5\u770b \u300a " + appname
                        +"\u9690\u79c1\u653f\u7b56 \u300b \u3002";
                // Prevents fall-through into case "6".
                break;
            // Key "6". This case and the next are written in plain characters rather than escapes.
            case "6":
                // Explains the phone-calling permission used for one-tap dialling, for example
                // calling customer-service or merchant numbers. Unlike cases "1" to "5", the
                // paragraphs are separated by single "\n" breaks with no blank lines. The settings
                // path uses the → character rather than "->". appname sits directly inside 《 》
                // with no padding spaces. For example, with app_name "Demo" the text ends with
                // 《Demo隐私政策》。
                cont = "我们申请访问您的拨打电话权限，旨在为您提供便捷"
                        + "的一键拨号服务，比如拨打客服电话、商家电话，帮您迅"
                        + "速解决遇到的问题。\n"
                        + "我们深知数据安全的重要性，会采取合理且可行的举措，防"
                        + "止您的信息被未经授权地访问、公开披露、使用、修改或破"
                        + "坏。通过加密技术、数据访问权限控制、多重身份认证技"
                        + "术以及数据访问日志分析技术等，全方位保障您的信息安"
                        + "全。\n"
                        + "您可在客户端的 “我的→设置→用户隐私与规则中心→隐私"
                        + "设置” 中，查看拨打电话权限的开启状态，随时决定开启或"
                        + "关闭该权限。我们也会引导您在设备中完成相应设置。当您"
                        + "开启该权限，即代表授权我们收集和使用相关信息，以实现"
                        + "一键拨号功能；若您关闭权限，意味着撤回授权，我们将不"
                        + "再收集和使用相关信息，相应的一键拨号功能也无法为您提"
                        + "供。但您关闭权限的操作，不会影响此前基于您授权所进行"
                        + "的信息处理。\n"
                        + "如需了解我们收集、使用、共享您个人信息的详细方式，以"
                        + "及为您提供的个人信息安全技术措施，请查看《"+appname+"隐私政策》。";
                // Ends case "6". Without it, the notification text from case "7" would replace the
                // dialling text.
                break;
            // Key "7". It is the highest key handled, so "8" and above reach default.
            case "7":
                // Explains the notification permission used to push messages such as event
                // reminders, feature updates and service notices. It uses the same single-"\n"
                // layout and → path style as case "6", with appname inside 《 》 and no padding
                // spaces. Its final literal ends at the closing bracket.
                cont="我们申请访问您的通知权限，旨在为您推送重要消息，像"
                        + "活动提醒、功能更新、服务通知等，让您第一时间知晓相"
                        + "关信息，拥有更便捷的使用体验。\n"
                        + "我们始终将您的信息安全放在首位，会运用各类合理的制"
                        + "度、技术、程序以及物理层面的防护措施，防止您的信息"
                        + "被未经授权地访问、公开披露、使用、修改或丢失。例"
                        + "如，采用加密技术保障数据传输安全，借助数据访问权限"
                        + "控制与多重身份认证技术，确保只有授权人员才能访问您"
                        + "的信息，并通过数据访问日志分析，及时察觉和应对潜在"
                        + "风险。\n"
                        + "您可在客户端 “我的→设置→用户隐私与规则中心→隐私设"
                        + "置” 中，查看通知权限的开启状态，随时开启或关闭这一"
                        + "权限。我们也会引导您在设备中完成对应设置。当您开启"
                        + "通知权限，即代表授权我们向您推送通知，让您享受全方"
                        + "位的服务提醒；若您关闭该权限，意味着撤回授权，我们"
                        + "将不再推送通知。不过，您关闭权限的操作，不会影响此"
                        + "前基于您授权所推送的通知。\n"
                        + "如需了解我们收集、使用、共享您个人信息的详细方式，"
                        + "以及为您提供的个人信息安全技术措施，请查看《"
                        + appname +"隐私政策》";
                // Stops fall-through into default, which would otherwise throw even for a valid
                // key.
                break;
            // Reached by any non-null key outside "1" to "7", including the empty string.
            default:
                // The message includes the offending value. For example, type "8" gives
                // "Unexpected value: 8". Nothing in onCreate catches this exception, so it
                // propagates out of onCreate. A null type never reaches this line, because the
                // switch has already thrown NullPointerException.
                throw new IllegalStateException("Unexpected value: " + type);
        }
        // Reached only from a case that assigned cont, so a successful call never returns null.
        return cont;
    }
    /**
     * Declared public, which legally widens Activity's protected onCreate. Each creation of the
     * screen rebuilds both texts from the Intent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first. The Android framework requires super.onCreate to be called and throws if
        // an override skips it.
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls. Until a layout is set, the lookups return null,
        // and the later setText calls would throw.
        setContentView(R.layout.per_details_layout);
        // Relies on per_details_layout containing a TextView with id tv_title. A missing id would
        // leave title null.
        title = findViewById(R.id.tv_title);
        // Likewise relies on the id tv_cont in the same layout.
        tv_cont = findViewById(R.id.tv_cont);
        // getIntent returns the Intent that started this activity. When the activity is
        // re-created, for example after rotation, the same Intent is returned, so the screen
        // rebuilds identical text without using savedInstanceState.
        Intent intent = getIntent();
        // The heading is passed through unchanged. If the extra is absent, getStringExtra returns
        // null.
        String t = intent.getStringExtra("title");
        // Must have been stored as a String. If the caller used putExtra("type", 3) instead of
        // putExtra("type", "3"), getStringExtra returns null, and getCont then throws
        // NullPointerException.
        String ty = intent.getStringExtra("type");
        // The heading comes only from the caller; it is not derived from the type key, so a
        // mismatched pair shows one permission's title over another's text.
        title.setText(t);
        // Must run before getCont on the next line, because every case reads this field. With the
        // two lines swapped, the body would contain the word "null" in place of the app name.
        appname = getString(R.string.app_name);
        // Builds the body for the key and shows it. The text is rebuilt from the current app_name
        // resource each time onCreate runs.
        tv_cont.setText(getCont(ty));
    }
}
