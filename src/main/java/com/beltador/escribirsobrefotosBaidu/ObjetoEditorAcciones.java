package com.beltador.escribirsobrefotosBaidu;

/**
 * Common actions of every object placed in the editor.
 */
public interface ObjetoEditorAcciones {

    /**
     * Devuelve el int que define al tipo de objeto
     */
    int getTipoObjeto();
    /**
     * Devuelve el identificador del objeto
     */
    int getIdentificador();

    /**
     * Gira el objeto al ángulo indicado
     */

    void rotar(double angulo);

    /**
     * Angle last set by rotar, in degrees.
     */
    double getAngulo();

    /**
     * Position and size come from the View each object extends.
     */
    float getX();

    float getY();

    int getWidth();

    int getHeight();

    


}
