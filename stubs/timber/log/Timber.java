/*
 * Stand-in for Jake Wharton's Timber logger (served only as an AAR): the members this project calls.
 * Planted trees get every message; a one-shot tag applies to the next message logged through tag(...).
 */
package timber.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans each log call out to every planted tree, using up a one-shot per-thread tag set by tag().
 */
public final class Timber {
    private static final List<Tree> FOREST = new ArrayList<>();
    private static final ThreadLocal<String> NEXT_TAG = new ThreadLocal<>();

    private static final Tree TREE_OF_SOULS = new Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            Tree[] trees;
            synchronized (FOREST) {
                trees = FOREST.toArray(new Tree[0]);
            }
            for (Tree tree : trees) {
                tree.log(priority, tag, message, t);
            }
        }
    };

    private Timber() {
    }

    /** The static face of Timber as Kotlin code names it (Timber.Forest.tag). */
    public static final class Forest {
        private Forest() {
        }

        public static Tree tag(String tag) {
            return Timber.tag(tag);
        }
    }

    public static Tree tag(String tag) {
        NEXT_TAG.set(tag);
        return TREE_OF_SOULS;
    }

    /**
     * Unlike Timber, which rejects planting its own dispatcher tree into itself, this stub adds
     * any tree without a check.
     */
    public static void plant(Tree tree) {
        synchronized (FOREST) {
            FOREST.add(tree);
        }
    }

    public static int treeCount() {
        synchronized (FOREST) {
            return FOREST.size();
        }
    }

    public static void v(String message, Object... args) {
        TREE_OF_SOULS.v(message, args);
    }

    public static void d(String message, Object... args) {
        TREE_OF_SOULS.d(message, args);
    }

    public static void i(String message, Object... args) {
        TREE_OF_SOULS.i(message, args);
    }

    public static void w(String message, Object... args) {
        TREE_OF_SOULS.w(message, args);
    }

    public static void e(String message, Object... args) {
        TREE_OF_SOULS.e(message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        TREE_OF_SOULS.e(t, message, args);
    }

    public abstract static class Tree {
        public void v(String message, Object... args) {
            prepare(Log.VERBOSE, null, message, args);
        }

        public void d(String message, Object... args) {
            prepare(Log.DEBUG, null, message, args);
        }

        public void i(String message, Object... args) {
            prepare(Log.INFO, null, message, args);
        }

        public void w(String message, Object... args) {
            prepare(Log.WARN, null, message, args);
        }

        public void w(Throwable t, String message, Object... args) {
            prepare(Log.WARN, t, message, args);
        }

        public void e(String message, Object... args) {
            prepare(Log.ERROR, null, message, args);
        }

        public void e(Throwable t, String message, Object... args) {
            prepare(Log.ERROR, t, message, args);
        }

        public void e(Throwable t) {
            prepare(Log.ERROR, t, null);
        }

        private void prepare(int priority, Throwable t, String message, Object... args) {
            String tag = NEXT_TAG.get();
            NEXT_TAG.remove();
            if (message != null && args != null && args.length > 0) {
                message = String.format(message, args);
            }
            if (t != null) {
                message = (message == null ? "" : message + "\n") + Log.getStackTraceString(t);
            }
            log(priority, tag, message, t);
        }

        protected abstract void log(int priority, String tag, String message, Throwable t);
    }

    public static class DebugTree extends Tree {
        protected String createStackElementTag(StackTraceElement element) {
            String name = element.getClassName();
            // Unlike Timber, this stub keeps anonymous-class suffixes such as $1 in the tag
            // instead of stripping them.
            return name.substring(name.lastIndexOf('.') + 1);
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            if (tag == null) {
                StackTraceElement[] stack = new Throwable().getStackTrace();
                tag = stack.length > 3 ? createStackElementTag(stack[3]) : "Timber";
            }
            // Unlike Timber's DebugTree, this stub does not split long messages into chunks of
            // about 4000 characters.
            Log.println(priority, tag, message == null ? "" : message);
        }
    }
}
