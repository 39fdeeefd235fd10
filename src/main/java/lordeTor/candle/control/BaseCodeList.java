/*
 * Maps codes to names and back through three parallel arrays, where one index in each array
 * describes the same item. Each lookup scans linearly through indexOf, and a miss gives null or
 * false.
 */
package lordeTor.candle.control;

/**
 * Maps codes to Chinese and English names and back.
 */
public class BaseCodeList<T> {
    private final T[] codeList;
    private final String[] chiName;
    private final String[] engName;

    public BaseCodeList(T[] codelist, String[] chiName, String[] engName) {
        this.codeList = codelist;
        this.chiName = chiName;
        this.engName = engName;
    }

    /**
     * Chinese names are tried first, so a string found in both name arrays resolves by its Chinese
     * position.
     */
    public T nameToCode(String inName){
        int i = indexOf(chiName,inName);
        if(i==-1) i = indexOf(engName,inName);

        if(i==-1) return null;
        return codeList[i];
    }

    public boolean isCode(T inCode){
        return indexOf(codeList,inCode)!=-1;
    }
    public String codeToChiName(T inCode){
        int i = indexOf(codeList,inCode);
        if(i==-1) return null;
        return chiName[i];
    }
    public String codeToEngName(T inCode){
        int i = indexOf(codeList,inCode);
        if(i==-1) return null;
        return engName[i];
    }

    public T[] getCodeList() {
        return codeList;
    }

    public String[] getChiNameList() {
        return chiName;
    }

    public String[] getEngNameList() {
        return engName;
    }

    /**
     * The first match wins, so duplicates resolve to the lowest index. A null array element
     * throws, because equals is called on it.
     */
    private static int indexOf(Object[] arr,Object value){
        for(int i=0;i<arr.length;i++){
            if(arr[i].equals(value)) return i;
        }
        return -1;
    }
}
