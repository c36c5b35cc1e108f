package IxtaTra.Romania;

public class VATratesRes {

    public Double VATrateA;
    public Double VATrateB;
    public Double VATrateC;
    public Double VATrateD;
    public Double VATrateE;

    public Double getVATrateA() {
        return VATrateA;
    }

    public Double getVATrateB() {
        return VATrateB;
    }

    public Double getVATrateC() {
        return VATrateC;
    }

    public Double getVATrateD() {
        return VATrateD;
    }

    public Double getVATrateE() {
        return VATrateE;
    }
}
