// Stand-in for a rating-prompt library (scrambled name c.a.a.c_2): told the stars of a rating at or below the bound.
package c.a.a;

public interface c_2 {
    void a(int stars);
}
