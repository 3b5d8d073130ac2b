package me.yokeyword.indexablerv;

/** Stand-in for indexablerecyclerview's EntityWrapper: one row of an IndexableLayout (an index title or an entity). */
public class EntityWrapper<T> {

    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final String mIndex;
    private final String mIndexTitle;
    private final T mData;
    private final int mOriginalPosition;
    final int mItemType;
    final IndexableHeaderAdapter<?> mHeader;

    EntityWrapper(String index, String indexTitle, T data, int originalPosition, int itemType, IndexableHeaderAdapter<?> header) {
        mIndex = index;
        mIndexTitle = indexTitle;
        mData = data;
        mOriginalPosition = originalPosition;
        mItemType = itemType;
        mHeader = header;
    }

    public String getIndex() {
        return mIndex;
    }

    public String getIndexTitle() {
        return mIndexTitle;
    }

    public T getData() {
        return mData;
    }

    public int getOriginalPosition() {
        return mOriginalPosition;
    }
}
