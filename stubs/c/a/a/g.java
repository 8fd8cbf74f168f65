// Stand-in for a rating-prompt library (scrambled name c.a.a.g): told the stars of a rating above the bound.
package c.a.a;

public interface g {
    void b(int stars);
}
