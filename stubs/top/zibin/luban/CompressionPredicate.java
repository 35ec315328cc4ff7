/*
 * Stand-in for Luban's (top.zibin.luban, not served) filter: whether a file is compressed at all.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
