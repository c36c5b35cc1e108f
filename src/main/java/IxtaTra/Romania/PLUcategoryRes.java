/*
 * Pairs a PLU number with its category, both kept as Double.
 */
package IxtaTra.Romania;

public class PLUcategoryRes {

    public Double PLUNum;
    public Double Category;

    public Double getPLUNum() {
        return PLUNum;
    }

    public Double getCategory() {
        return Category;
    }
}
