package me.yokeyword.indexablerv;

/** Stand-in for indexablerecyclerview's IndexableEntity: an entity listed under the first letter of the pinyin of getFieldIndexBy(). */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Called with the lowercase pinyin of getFieldIndexBy(), without spaces. */
    void setFieldPinyinIndexBy(String pinyin);
}
