/*
 * Declares the persistence operations for NuovoAlimentoDTO records: adding, updating, removing,
 * listing and fetching them by nuovo_alimento_id, updating their send state, a lock-state update,
 * an index lookup by id, and fetching the first one not yet sent.
 */
package com.evdedex.teleanamnesi.database.dao;

import java.util.List;

public interface NuovoAlimentoDAO {
    public void addNuovoAlimento(NuovoAlimentoDTO nuovoAlimento);
    public void updateNuovoAlimento(NuovoAlimentoDTO nuovoAlimento);
    public void updateStateInvio(NuovoAlimentoDTO nuovoAlimento);
    public void updateLockStateSendNuovoAlimentoDTO();
    public int getIndexNuovoAlimento(int nuovo_alimento_id);
    public void removeNuovoAlimento(NuovoAlimentoDTO nuovoAlimentoDTO);
    public List<NuovoAlimentoDTO> listaNuoviAlimenti();
    public NuovoAlimentoDTO getNuovoAlimento(int nuovo_alimento_id);
    public NuovoAlimentoDTO getFirstNuovoAlimentoNotSend();
}
