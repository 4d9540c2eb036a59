/*
 * Base for event payloads that decides whether a receiver, given as an object or as a class name,
 * should handle the event. Receivers are matched against three optional class fields and a list of
 * names, which the add and set methods append to and never replace. accepts tries the full name
 * first and then its last dot-separated segment.
 */
package modulebase.ui.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EventFilter {
    public List<String> filterNames;

    public Class<?> filterClass;

    /** 接收的页面（与 filterClass 同样判断） */
    public Class<?> targetClass;

    public Class<?> activityClass;

    private String baseEventName = "modulebase.ui.event.EventFilter";

    /**
     * Splits on literal dots, so a string made only of dots gives an empty array and is rejected.
     * Example: a.b.HomeActivity is checked as HomeActivity.
     */
    private boolean matchesQualifiedName(String qualifiedName) {
        String[] parts = qualifiedName.split("\\.");
        if (parts == null || parts.length == 0) {
            return false;
        } else {
            String simpleName = parts[parts.length - 1];
            return matchesSimpleName(simpleName);
        }
    }

    /**
     * Class.getName returns qualified names, so the three class fields match only a full name.
     * filterNames matches whichever form was added: addClasses stores qualified names, and
     * addNames stores the strings exactly as given.
     */
    private boolean matchesSimpleName(String simpleName) {
        if (TextUtils.isEmpty(simpleName)) {
            return false;
        }
        boolean matched = false;
        if (filterClass != null) {
            matched = simpleName.equals(filterClass.getName());
        }
        if (!matched && targetClass != null) {
            matched = simpleName.equals(targetClass.getName());
        }
        if (!matched && activityClass != null) {
            matched = simpleName.equals(activityClass.getName());
        }
        if (!matched && filterNames != null) {
            matched = filterNames.contains(simpleName);
        }
        return matched;
    }

    public void addClasses(Class<?>... classes) {
        if (filterNames == null) {
            filterNames = new ArrayList<>();
        }
        for (int i = 0; i < classes.length; i++) {
            filterNames.add(classes[i].getName());
        }
    }

    public void addNames(String... names) {
        if (filterNames == null) {
            filterNames = new ArrayList<>();
        }
        for (int i = 0; i < names.length; i++) {
            filterNames.add(names[i]);
        }
    }

    public void setTargets(Class<?>... classes) {
        addClasses(classes);
    }

    public void setTargetClasses(Class<?>[] classes) {
        addClasses(classes);
    }

    public void setReceivers(Class<?>... classes) {
        addClasses(classes);
    }

    public void setTargetNames(String... names) {
        addNames(names);
    }

    /** 接收者：对象或类名 */
    public boolean isTarget(Object receiver) {
        if (receiver instanceof String) {
            return accepts((String) receiver);
        }
        return accepts(receiver);
    }

    public boolean isTarget(String name) {
        return accepts(name);
    }

    public boolean isReceiver(Object receiver) {
        return isTarget(receiver);
    }

    public boolean accepts(Object obj) {
        return accepts(obj.getClass().getName());
    }

    public boolean accepts(String qualifiedName) {
        // Matching runs only while baseEventName equals this class's runtime name; if the two
        // differ, every receiver is accepted.
        if (!baseEventName.equals(EventFilter.class.getName())) {
            return true;
        }
        boolean matched = matchesSimpleName(qualifiedName);
        if (!matched) {
            matched = matchesQualifiedName(qualifiedName);
        }
        return matched;
    }
}
